package app.game.sync;

import com.google.android.gms.tasks.OnSuccessListener;

import app.dialogs.OptionsDialog.BytesCallback;

/**
 * Слушатель успешного скачивания, передаёт полученные байты колбэку.
 */
public final class DownloadBytesListener implements OnSuccessListener<byte[]> {

    /**
     * Колбэк, получающий массив байтов файла.
     */
    public final BytesCallback callback;

    /**
     * @param callback Колбэк, получающий массив байтов файла.
     */
    public DownloadBytesListener(BytesCallback callback) {
        this.callback = callback;
    }

    /**
     * Вызывает колбэк {@link #callback}.
     *
     * @param bytes Полученный массив байтов файла.
     */
    @Override
    public final void onSuccess(byte[] bytes) {
        callback.onResult(bytes);
    }
}
