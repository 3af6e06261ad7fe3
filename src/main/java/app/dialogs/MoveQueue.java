package app.dialogs;

import java.util.ArrayList;

/**
 * The opponent's messages waiting to be applied, in arrival order. cursor is the next one to
 * apply and length the number received; process applies the ones in between while ready.
 */
public final class MoveQueue {
    public final ArrayList<Runnable> items = new ArrayList<>();
    public int cursor;
    public int length;
    public boolean ready = true;

    public synchronized void process() {
        while (ready && cursor < length) {
            Runnable item = items.get(cursor++);
            item.run();
        }
    }

    public synchronized void clear() {
        items.clear();
        cursor = 0;
        length = 0;
    }
}
