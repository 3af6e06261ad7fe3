package multiplayer;

/**
 * Version of the online protocol this build speaks.
 */
public final class OnlineConfig {
    public static int version = 1;

    private OnlineConfig() {
    }
}
