package builders;

/** A StringBuilder that starts with the given text. */
public final class StringBuilderUtils {
    public static StringBuilder startWith(String text) {
        return new StringBuilder(text);
    }
}
