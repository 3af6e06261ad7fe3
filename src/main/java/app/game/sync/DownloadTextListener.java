package app.game.sync;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Слушатель успешного скачивания текста.
 */
public final class DownloadTextListener implements OnSuccessListener<byte[]> {

    /**
     * Колбэк, получающий скачанный текст.
     */
    public final TextCallback callback;

    /**
     * @param callback Колбэк, получающий скачанный текст.
     */
    public DownloadTextListener(TextCallback callback) {
        this.callback = callback;
    }

    /**
     * Конвертирует байты {@code bytes} в строку и вызывает колбэк с этой строкой.
     *
     * @param bytes Байты, содержащие текст.
     */
    @Override
    public final void onSuccess(byte[] bytes) {
        callback.onResult(new String(bytes));
    }
}
