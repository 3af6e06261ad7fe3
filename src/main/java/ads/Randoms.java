package ads;

import java.util.Random;

/** The app's one random source (used e.g. to pick which promotion to show). */
public final class Randoms {
    public static Random random = new Random();
}
