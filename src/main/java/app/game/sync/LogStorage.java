package app.game.sync;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import ads.CoreUtils;

/**
 * Выгружает файлы логов в облачное файловое хранилище и запрашивает их метаданные.
 */
public final class LogStorage {

    /**
     * Экземпляр сервиса облачного файлового хранилища.
     */
    public final FirebaseStorage storage;

    /**
     * Создаёт объект хранилища для приложения по умолчанию и его бакета.
     */
    public LogStorage() {
        storage = FirebaseStorage.getInstance();
    }

    /**
     * Запрашивает метаданные файла {@code logs/fileName}.
     *
     * @param fileName  Имя файла, не может быть null.
     * @param ifnotFound Колбэк, вызываемый, если файл не найден в хранилище.
     * @param onSuccess Колбэк, вызываемый при успешном получении метаданных.
     */
    public final void fetchLogMetadata(String fileName, ScoredRecordList ifnotFound, final LogUploader onSuccess) {

        // Указатель на удалённый файл лога в облачном хранилище.
        StorageReference path = storage.getReference("logs/" + fileName);

        path.getMetadata()
        .addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<com.google.firebase.storage.StorageMetadata>() {
            @Override
            public void onSuccess(com.google.firebase.storage.StorageMetadata metadata) {
                onSuccess.call(metadata);
            }
        })
        .addOnFailureListener(new ObjectNotFoundListener(ifnotFound));
    }

    /**
     * Выгружает текст в файл {@code logs/file}, если текст не пустой.
     *
     * @param file    Имя файла для сохранения, не может быть null.
     * @param content Текст для сохранения.
     * @param located Колбэк, вызываемый при успешной выгрузке; может быть null.
     */
    public final void uploadLog(String file, String content, TextCallback.UploadCallback located) {

        if (!CoreUtils.isNullOrEmpty(content)) {

            // Указатель на удалённый файл лога в облачном хранилище.
            StorageReference path = storage.getReference("logs/" + file);

            final byte[] bytes = content.getBytes();

            if (located != null) {
                path.putBytes(bytes).addOnSuccessListener(new UploadCompleteListener(located));
            } else {
                path.putBytes(bytes);
            }
        }
    }

}
