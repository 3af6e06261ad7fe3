package app.game.sync;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.UploadTask;

import ads.Callback;

/**
 * Слушатель окончания выгрузки файла; вызывает колбэк с параметром null.
 *
 * @see LogStorage#uploadLog(String, String, TextCallback.UploadCallback)
 */
public final class UploadCompleteListener implements OnSuccessListener<UploadTask.TaskSnapshot> {

    /**
     * Колбэк, обрабатывающий завершение выгрузки файла.
     */
    public final Callback callback;

    /**
     * @param callback Колбэк, обрабатывающий завершение выгрузки файла.
     */
    public UploadCompleteListener(Callback callback) {
        this.callback = callback;
    }

    /**
     * Вызывает {@link Callback#onResult(Object)} с параметром {@code null}.
     *
     * @param stateSnapshot Снимок состояния задачи выгрузки; не используется.
     */
    @Override
    public final void onSuccess(UploadTask.TaskSnapshot stateSnapshot) {
        callback.call(null);
    }
}
