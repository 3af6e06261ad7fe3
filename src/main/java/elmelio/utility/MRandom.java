/*
 * Wraps one shared java.util.Random for integer and boolean draws, including a boolean that is
 * true with a given probability.
 */
package elmelio.utility;

import java.util.Random;

public class MRandom
{
    public static Random SystemRandom = new Random();

    public static int nextInt(int i)
    {
        return MRandom.SystemRandom.nextInt(i);
    }

    public static boolean nextBoolean()
    {
        return MRandom.SystemRandom.nextBoolean();
    }

    public static boolean nextBoolean(float percentage)
    {
        //Calculate percent.
        int percent = (int)(percentage * 100);

        int random = MRandom.SystemRandom.nextInt(1000);

        // With 0.25, percent is 25 and the result is true when the draw from 0 to 999 is under
        // 250.
        return percent > random / 10.0f;
    }
}
