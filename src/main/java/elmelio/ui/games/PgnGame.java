package elmelio.ui.games;

/**
 * One game as PGN text: the tags, then the move text, which ends in its own result. A null tag is
 * left out; the FEN tag (with SetUp "1") is written only when a position is given.
 */
public class PgnGame {
    public String event;
    public String site;
    public String date;
    public String round;
    public String white;
    public String black;
    public String result;
    public String fen;
    public String moveText;
    /** The game's own title; PGN has no tag for it, so it is not written. */
    public String title;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        appendTag(sb, "Event", event);
        appendTag(sb, "Site", site);
        appendTag(sb, "Date", date);
        appendTag(sb, "Round", round);
        appendTag(sb, "White", white);
        appendTag(sb, "Black", black);
        appendTag(sb, "Result", result);
        if (fen != null && fen.length() > 0) {
            appendTag(sb, "SetUp", "1");
            appendTag(sb, "FEN", fen);
        }
        sb.append("\n");
        if (moveText != null) {
            sb.append(moveText);
        }
        sb.append("\n");
        return sb.toString();
    }

    private static void appendTag(StringBuilder sb, String name, String value) {
        if (value == null) {
            return;
        }
        sb.append('[').append(name).append(" \"").append(value.replace("\"", "'")).append("\"]\n");
    }
}
