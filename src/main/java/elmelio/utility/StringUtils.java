/*
 * Null and blank checks plus helpers that trim trailing characters, join and split comma-separated
 * longs, and shorten text with "..".
 */
package elmelio.utility;

import java.util.ArrayList;
import java.util.List;

public class StringUtils
{
	public static String Empty = "";

    public static boolean IsNullOrEmpty(String text)
    {
        return 
        text == null 
        || text.equals(StringUtils.Empty);
    }
    
    public static boolean isNullOrBlank(String text)
    {
    	return IsNullOrEmpty(text) || text.trim().equals(Empty);
    }

	public static String TrimEnd(String text, char ch)
    {
        String result = text;

        if (!IsNullOrEmpty(text))
        {
	        String newString = result;
	
	        // Removes every trailing ch, so "5,," becomes "5" and a string made only of ch becomes
	        // empty.
	        while (newString.length() > 0 && newString.charAt(newString.length() - 1) == ch)
	        {
	            newString = newString.substring(0, newString.length() - 1);
	        }
	
	        result = newString;
        }

        return result;
    }
	
	public static String longListToString(List<Long> values)
	{
        String result = "";

		for(Long i : values)
		{
			result += i + ",";
		}

        // Each value was followed by a comma and the last one is trimmed here: [1, 2] gives "1,2",
        // and an empty list gives "".
        result = StringUtils.TrimEnd(result, ',');

        return result;
	}
	
	public static List<Long> parseLongList(String data)
	{
		// Null or empty input throws RuntimeException, and a non-numeric part makes Long.parseLong
		// throw NumberFormatException.
		if(StringUtils.IsNullOrEmpty(data))
        {
            throw new RuntimeException();
        }

		List<Long> list = new ArrayList<Long>();
		
		String[] values = data.split(",");

        for (int i = 0; i < values.length; i++)
        {
        	list.add(Long.parseLong(values[i]));
        }
		
		return list;
	}

	public static String abbreviate(String input, int maxLength)
	{
		String result = input;
		
		if(input.length() > maxLength)
		{
			// With maxLength 6, "abcdefgh" becomes "abcd..", so the result is exactly maxLength
			// characters long.
			result = input.substring(0, maxLength - 2) + "..";
		}
		
		return result;
	}
}
