package app.game.sync;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.UploadTask;

import ads.Callback;

/**
 * Слушатель успешного завершения задачи выгрузки; вызывает колбэк {@code callback.call(null)}.
 */
public final class UploadSuccessListener implements OnSuccessListener<UploadTask.TaskSnapshot> {

    /**
     * Колбэк, вызываемый при успешном завершении.
     */
    public final Callback callback;

    /**
     * @param callback Колбэк, вызываемый при успешном завершении.
     */
    public UploadSuccessListener(Callback callback) {
        this.callback = callback;
    }

    /**
     * Вызывает колбэк, передав null.
     *
     * @param stateSnapshot Снимок состояния задачи; не используется.
     */
    @Override
    public final void onSuccess(UploadTask.TaskSnapshot stateSnapshot) {
        callback.call(null);
    }
}
