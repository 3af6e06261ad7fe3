/*
 * Failure listener whose onFailure ignores the exception, so a failed task triggers nothing.
 */
package app.game.sync;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Слушатель ошибки, подавляет всякую реакцию.
 */
public final class SilentFailureListener implements OnFailureListener {

    @Override
    public final void onFailure(Exception exception) {
    }
}
