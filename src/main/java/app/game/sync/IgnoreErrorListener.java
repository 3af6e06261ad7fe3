package app.game.sync;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Слушатель ошибки, игнорирует полученные исключения.
 */
public final class IgnoreErrorListener implements OnFailureListener {

    /**
     * @param exception Полученное исключение; не используется.
     */
    @Override
    public final void onFailure(Exception exception) {
    }
}
