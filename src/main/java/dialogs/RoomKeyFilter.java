/*
 * Filters each inserted text chunk character by character, keeping only digits and dashes.
 */
package dialogs;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets only digits and dashes into a private room key.
 */
public final class RoomKeyFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isDigit(c) || c == '-') {
                kept.append(c);
            }
        }
        // Returning null accepts the chunk unchanged when nothing was dropped; otherwise the kept
        // characters replace it, so typing "12a-3" inserts "12-3".
        return kept.length() == end - start ? null : kept.toString();
    }
}
