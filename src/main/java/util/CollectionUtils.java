package util;

import app.dialogs.OnlineGame;

/**
 * A deferred action on a target object, run by a timer. Kind 5: the main screen's 4-second poll
 * of the online client.
 */
public final class CollectionUtils implements Runnable {
    public final Object target;
    public final int kind;

    public CollectionUtils(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 5) {
            ((OnlineGame) target).poll();
        }
    }
}
