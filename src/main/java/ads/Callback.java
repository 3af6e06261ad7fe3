package ads;

/**
 * A one-shot callback: timers, ads, dialogs and sign-in steps call it with an optional argument
 * (the timer, the dialog, the result).
 */
public interface Callback {
    void call(Object arg);
}
