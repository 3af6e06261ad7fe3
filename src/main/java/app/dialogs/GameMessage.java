package app.dialogs;

/**
 * Message with a numeric type (1 to 19) and a text payload.
 */
public final class GameMessage {

    public int type;
    public String text;

    public GameMessage(int type, String text) {
        this.type = type;
        this.text = text;
    }


    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        String mess = null;

        // Maps types to names for logging; for example, 2 is Chat and 3 is Move. Any other type,
        // including 0, makes toString throw a NullPointerException.
        switch (type) {
            case 1:
                mess = "Undefined";
                break;
            case 2:
                mess = "Chat";
                break;
            case 3:
                mess = "Move";
                break;
            case 4:
                mess = "StartType";
                break;
            case 5:
                mess = "Version";
                break;
            case 6:
                mess = "Stats";
                break;
            case 7:
                mess = "Surrender";
                break;
            case 8:
                mess = "ProposeDraw";
                break;
            case 9:
                mess = "AcceptDraw";
                break;
            case 10:
                mess = "ProposeRematch";
                break;
            case 11:
                mess = "AcceptRematch";
                break;
            case 12:
                mess = "StartTimeout";
                break;
            case 13:
                mess = "Dice";
                break;
            case 14:
                mess = "ProposeTurnOffTimer";
                break;
            case 15:
                mess = "AcceptTurnOffTimer";
                break;
            case 16:
                mess = "Avatar";
                break;
            case 17:
                mess = "Undo";
                break;
            case 18:
                mess = "Rejected";
                break;
            case 19:
                mess = "Complaint";
                break;
            default:
                throw null;
        }

        // For example, type 2 with text "hi" gives "Chat, hi".
        return sb.append(mess).append(", ").append(this.text).toString();
    }

    /**
     * The character that starts a message of this type on the wire ('a' for 1 up to 's' for 19).
     * Both players use the same table, so a message is its type character followed by the text.
     */
    public static char typeChar(int type) {
        return (char) ('a' + type - 1);
    }

    /** The type of a message from its first character; 0 for a character outside the table. */
    public static int typeOf(char c) {
        int type = c - 'a' + 1;
        return type >= 1 && type <= 19 ? type : 0;
    }

    /**
     * Leaves type at 0, so toString throws until a valid type is set.
     */
    public GameMessage() {
    }
}
