/*
 * Immutable pair of a title and its text, both set once at construction.
 */
package ads.report;

public final class TitledText {
    public final String title;
    public final String text;

    public TitledText(String rawTitle, String title, String text) {
        this.title = title;
        this.text = text;
    }
}
