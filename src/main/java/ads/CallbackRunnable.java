package ads;

/**
 * target type follows kind: 0 AdTimer (the only kind the app posts).
 */
public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public CallbackRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    // Posted by AdTimer's task only after it saw a non-null listener.
                    AdTimer timer = (AdTimer) this.target;
                    timer.listener.call(timer.self);
                    return;
                }
        }
    }
}
