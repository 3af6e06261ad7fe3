package elmelio.damasi;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
