package app.game.sync;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Слушатель ошибки, обрабатывает только ошибку хранилища с кодом -13010 (объект не найден).
 */
public final class ObjectNotFoundListener implements OnFailureListener {

    /**
     * Колбэк, получающий исключение, если объект не найден.
     */
    public final ScoredRecordList callback;

    /**
     * @param callback Колбэк, получающий исключение, если объект не найден.
     */
    public ObjectNotFoundListener(ScoredRecordList callback) {
        this.callback = callback;
    }

    /**
     * Вызывает колбэк {@link #callback}, если исключение является ошибкой хранилища с кодом -13010.
     *
     * @param exception Полученное исключение.
     */
    @Override
    public final void onFailure(Exception exception) {
        if (exception instanceof com.google.firebase.storage.StorageException
                && ((com.google.firebase.storage.StorageException) exception).getErrorCode() == -13010) {
            callback.call(exception);
        }
    }
}
