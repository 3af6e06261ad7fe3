package elmelio.utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Country names by code, keeping the order in which they were put.
 */
public class CountyList {
	public Map<String, String> map = new HashMap<String, String>();
	public List<String> countries = new ArrayList<String>();
	public List<String> codes = new ArrayList<String>();

	/**
	 * A code put again replaces its name in place.
	 */
	public void put(String code, String name) {
		int index = codes.indexOf(code);
		if (index >= 0) {
			countries.set(index, name);
		} else {
			codes.add(code);
			countries.add(name);
		}
		map.put(code, name);
	}
}
