// Library code (Firebase Storage internals: app options and bucket parsing, GetMetadataTask,
// the backoff sender and UploadTask queueing) that was merged into LogStorage; moved here
// unchanged, outside the build. LogStorage now uses the public FirebaseStorage API.
package app.game.sync;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.storage.c0_2;

import ads.CoreUtils;

import app.registry.b7_2;

import java.io.UnsupportedEncodingException;

/**
 * Выгружает файлы логов в облачное файловое хранилище и запрашивает их метаданные.
 */
public final class LogStorageLibrary {

    /**
     * Экземпляр сервиса облачного файлового хранилища.
     */
    public final com.google.firebase.storage.c_2 storage;

    /**
     * Создаёт объект хранилища для приложения по умолчанию и его бакета.
     *
     * @throws IllegalArgumentException Если адрес бакета не удалось разобрать.
     */
    public LogStorageLibrary() {
        oa.d_2 app = oa.d_2.d();
        app.b();
        oa.g_2 options = app.c;
        String bucket = options.f;
        com.google.firebase.storage.c_2 instance;
        if (bucket == null) {
            instance = com.google.firebase.storage.c_2.a(app, null);
        } else {
            try {
                app.b();
                instance = com.google.firebase.storage.c_2.a(app, zb.f_2.c("" + options.f));
            } catch (UnsupportedEncodingException e) {
                Log.e("FirebaseStorage", "Unable to parse bucket:".concat(bucket), e);
                throw new IllegalArgumentException("The storage Uri could not be parsed.");
            }
        }
        storage = instance;
    }

    /**
     * Запрашивает метаданные файла {@code logs/fileName}.
     *
     * @param fileName  Имя файла, не может быть null.
     * @param ifnotFound Колбэк, вызываемый, если файл не найден в хранилище.
     * @param onSuccess Колбэк, вызываемый при успешном получении метаданных.
     */
    public final void fetchLogMetadata(String fileName, ScoredRecordList ifnotFound, LogUploader onSuccess) {

        // Указатель на удалённый файл лога в облачном хранилище.
        com.google.firebase.storage.j_2 path = storage.b(b7_2.g("logs/", fileName));

        final TaskCompletionSource<com.google.firebase.storage.i_2> source =
                new TaskCompletionSource<com.google.firebase.storage.i_2>();
        com.google.firebase.storage.e_2 task = new com.google.firebase.storage.e_2();
        task.b = path;
        task.c = source;

        Uri uri = path.b;
        // Корень бакета
        Uri rootUri = uri.buildUpon().path("").build();
        final com.google.firebase.storage.c_2 firebaseStorage = path.c;

        com.google.android.gms.common.internal.m_2.a("storageUri cannot be null", rootUri != null);
        com.google.android.gms.common.internal.m_2.a("FirebaseApp cannot be null", firebaseStorage != null);

        String rootPath = rootUri.getPath();
        int lastIndex = rootPath.lastIndexOf('/');
        String rootName = "";
        if (lastIndex != -1) {
            rootName = rootPath.substring(lastIndex + 1);
        } else {
            rootName = rootPath;
        }

        String currentPath = uri.getPath();
        lastIndex = currentPath.lastIndexOf('/');
        String currentName = "";
        if (lastIndex != -1) {
            currentName = currentPath.substring(lastIndex + 1);
        } else {
            currentName = currentPath;
        }

        // Метаданные корня бакета не запрашиваются
        if (rootName.equals(currentName)) {
            throw new IllegalArgumentException("getMetadata() is not supported at the root of the bucket.");
        }
        Object backoffState = zb.c_2.e;
        oa.d_2 app = firebaseStorage.a;
        app.b();
        Context context = app.a;
        final vb.b_2<va.b_2> authProvider = firebaseStorage.b;
        va.b_2 auth = authProvider != null ? authProvider.get() : null;
        vb.b_2<ta.b_2> appCheckProvider = firebaseStorage.c;
        ta.b_2 appCheck = appCheckProvider != null ? appCheckProvider.get() : null;

        task.e = new zb.c_2(context, auth, appCheck);

        com.google.firebase.storage.w_2.a.execute(task);

        source.getTask()
        .addOnSuccessListener(new s8.f_2(onSuccess, 1))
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
            com.google.firebase.storage.j_2 path = storage.b(b7_2.g("logs/", file));

            final byte[] bytes = content.getBytes();
            com.google.android.gms.common.internal.m_2.a("bytes cannot be null", bytes != null);

            c0_2 task = new c0_2(path, bytes);
            if (task.j(2)) {
                task.n();
            }

            if (located != null) {
                task.b.a(null, null, new UploadCompleteListener(located));
            }
        }
    }

}
