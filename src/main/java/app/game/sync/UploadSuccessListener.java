package app.game.sync;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.c0_2;

/**
 * Слушатель успешного завершения задачи выгрузки; вызывает колбэк {@code callback.onResult(null)}.
 */
public final class UploadSuccessListener implements OnSuccessListener<c0_2.b_2> {

    /**
     * Колбэк, вызываемый при успешном завершении.
     */
    public final FileRequest.ResultCallback callback;

    /**
     * @param callback Колбэк, вызываемый при успешном завершении.
     */
    public UploadSuccessListener(FileRequest.ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Вызывает колбэк, передав null.
     *
     * @param stateSnapshot Снимок состояния задачи; не используется.
     */
    @Override
    public final void onSuccess(c0_2.b_2 stateSnapshot) {
        callback.onResult(null);
    }
}
