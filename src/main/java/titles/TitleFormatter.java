package titles;

/** The title a saved game is offered under: the stored title, or "" when there is none. */
public final class TitleFormatter {
    public static String format(String title) {
        return title == null ? "" : title.trim();
    }
}
