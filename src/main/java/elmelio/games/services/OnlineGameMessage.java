/*
 * Encodes a game message as one type character followed by the payload text, and decodes it back
 * from a string, raw bytes or a real-time message.
 */
package elmelio.games.services;

import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;

import java.io.UnsupportedEncodingException;

public class OnlineGameMessage {

    public String text = ""; // string message OR string representation of number OR other

    public OnlineGameMessageType type;

    /**
     * An empty string leaves type null and text empty.
     */
    public OnlineGameMessage(String str) {
        if (str.length() > 0) {
            type = OnlineGameMessageType.fromChar(str.charAt(0));
            text = str.substring(1, str.length());
        }
    }

    public OnlineGameMessage(OnlineGameMessageType type, String text) {
        this.type = type;
        this.text = text;
    }

    public OnlineGameMessage(byte[] data) {
        String str;
        try {
            // Bytes are decoded as UTF-8; a three-character result gives the type from its first
            // character and a two-character text.
            str = new String(data, "UTF-8");
            if (str.length() > 0) {
                type = OnlineGameMessageType.fromChar(str.charAt(0));
                text = str.substring(1, str.length());
            }
        } catch (UnsupportedEncodingException e) {
            type = OnlineGameMessageType.Undefined;
        }
    }

    public OnlineGameMessage(RealTimeMessage rtm) {
        this(rtm.getMessageData());
    }

    public byte[] toData() {
        // Mirrors the constructors by putting the type character before the text; type must be
        // set, or this throws.
        String str = type.toChar() + text;
        return (str.getBytes());
    }

    @Override
    public String toString() {
        String str = type.toString() + ", " + text;
        return str;
    }

}
