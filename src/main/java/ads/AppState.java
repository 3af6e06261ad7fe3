package ads;

/**
 * Process-wide start-up state. The splash screen sets initialized before it opens the main
 * screen; DamasiAppActivity sends a task restored without it back to the splash screen.
 */
public final class AppState {
    public static boolean initialized;

    private AppState() {
    }
}
