/*
 * Lets the user compose a starting position on a checkers board and save it as a new game.
 * onCreate gets an editor from the app controller's createMoveAction, binds it to this activity,
 * and builds a board view whose touches go to that editor. The board starts from the last composed
 * position in prefs or from a fixed initial one. The mode toggles set which edit the editor
 * applies. Refresh swaps between two fixed positions. Start saves the composed board with white to
 * move and closes. The one editor object is used both as BoardEditor and, after a cast, as
 * BoardTouchHandler to reach its board and view.
 */
package elmelio.ui.games;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import ads.AdPreferences;
import ads.Callback;
import ads.CoreUtils;
import app.checkers.game.BoardTouchHandler;
import app.checkers.game.CheckersGameController;
import checkers.ai.CheckersBoard;
import elmelio.damasi.DamasiBoardView;
import elmelio.damasi.R;
import app.ui2.EdgeToEdge;
import app.ui2.ImmersiveMode;
import app.ui2.SoundPlayer;

public class ComposeBoardActivity extends Activity {

    // ==================================================
    // Fields
    // ==================================================

    /* Controller */

    public BoardEditor editor = null;
    /**
     * Created on the first message click, then reused.
     */
    public SoundPlayer soundPlayer;

    /**
     * Constructor
     */
    public ComposeBoardActivity() {
    }

    // ==================================================
    // Button clicks
    // ==================================================

    public void onClickCancel(View v) {
        finish();
    }

    public void onClickStart(View v) {
        // Without an editor, onCreate stopped early and there is no board to save.
        if (this.editor == null) {
            return;
        }
        BoardTouchHandler editor = (BoardTouchHandler) this.editor;
        SavedBoardGame game = new SavedBoardGame();
        // Only the board and the starting side are set; title, history and the other fields keep
        // the SavedBoardGame defaults.
        game.BeginWhites = true;
        game.BoardData = editor.game.toDataString();
        AdPreferences.current.saveGame(game);
        finish();
    }

    public void onClickBookmark(View v) {
        // Intentionally empty.
    }

    public void onClickMessage(View v) {
        if (this.editor == null) {
            return;
        }

        RelativeLayout containerMessage = (RelativeLayout) this.findViewById(R.id.containerBookmarkMessage);

        // Slides the message container left by its own width over 500 ms; the listener is given
        // that width.
        float x1 = containerMessage.getWidth();
        ObjectAnimator animMove = ObjectAnimator.ofFloat(containerMessage,
                "translationX", -x1);
        animMove.setDuration(500);
        animMove.addListener(new SlideOutListener(this, containerMessage, x1));
        animMove.start();

        if (soundPlayer == null) {
            CheckersGameController app = (CheckersGameController) AdPreferences.current;
            // The sound player is built from the app controller's context on first use.
            soundPlayer = new SoundPlayer(app.context, app);
        }
        if (soundPlayer != null) {
            int soundId = soundPlayer.loadSound(R.raw.sound_paper_shift);
            soundPlayer.playSound(2.0f, soundId);
        }
    }

    public void onClickRefresh(View v) {
        // Any board other than the initial position, including a null one, is reset to the initial
        // position; errors while building the board are only logged.
        BoardTouchHandler editor = (BoardTouchHandler) this.editor;
        try {
            CheckersBoard board = editor.game;
            // Toggle between the initial position and a small test position.
            if (board != null && board.toDataString().equals("________bbbbbbbbbbbbbbbb________________wwwwwwwwwwwwwwww________")) {
                editor.game = new CheckersBoard("_____________________BbB________________WwW_____________________");
            } else {
                editor.game = new CheckersBoard("________bbbbbbbbbbbbbbbb________________wwwwwwwwwwwwwwww________");
            }
            editor.boardView.clearBoard();
            editor.boardView.setBoard(editor.game);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClickOperation(View v) {
        // Keeps the four mode toggles mutually exclusive: the other three are unchecked, and the
        // editor mode follows the clicked button.
        ToggleButton btnMoveOperation = (ToggleButton) findViewById(R.id.btnMove);
        ToggleButton btnCopyOperation = (ToggleButton) findViewById(R.id.btnCopy);
        ToggleButton btnRemoveOperation = (ToggleButton) findViewById(R.id.btnRemove);
        ToggleButton btnChangeFigure = (ToggleButton) findViewById(R.id.btnChangeFigure);

        if (v.getId() == R.id.btnChangeFigure) {
            btnCopyOperation.setChecked(false);
            btnRemoveOperation.setChecked(false);
            btnMoveOperation.setChecked(false);

            if (this.editor != null) {
                this.editor.mode = BoardEditor.Mode.ChangeFigure;
            }
        } else if (v.getId() == R.id.btnMove) {
            btnCopyOperation.setChecked(false);
            btnRemoveOperation.setChecked(false);
            btnChangeFigure.setChecked(false);

            if (this.editor != null) {
                this.editor.mode = BoardEditor.Mode.Move;
            }
        } else if (v.getId() == R.id.btnCopy) {
            btnMoveOperation.setChecked(false);
            btnRemoveOperation.setChecked(false);
            btnChangeFigure.setChecked(false);

            if (this.editor != null) {
                this.editor.mode = BoardEditor.Mode.Copy;
            }
        } else if (v.getId() == R.id.btnRemove) {
            btnMoveOperation.setChecked(false);
            btnCopyOperation.setChecked(false);
            btnChangeFigure.setChecked(false);

            if (this.editor != null) {
                this.editor.mode = BoardEditor.Mode.Remove;
            }
        }
    }

    // ==================================================
    // Activity overriden methods
    // ==================================================

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Full screen start

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the screen on while composing.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Keep in immersive mode.
        ImmersiveMode.applyImmersiveMode(this.getWindow());

        // Force edge-to-edge.
        EdgeToEdge.setEdgeToEdgeWindow(this);
        EdgeToEdge.applyEdgeToEdge(this);

        // Full screen end

        super.onCreate(savedInstanceState);

        setContentView(R.layout.compose_board_game);

        CheckersGameController app = (CheckersGameController) AdPreferences.current;

        // Without the app-wide controller the activity closes at once.
        if (app == null) {
            finish();
            return;
        }

        if (app.createMoveAction() == null) {
            // With no editor the activity stays open with an empty board container, and handlers
            // that check editor return early.
            return;
        }

        RelativeLayout boardContainer = (RelativeLayout) findViewById(R.id.boardContainer);
        // The object from createMoveAction is used both as BoardEditor here and as
        // BoardTouchHandler below.
        this.editor = (BoardEditor) app.createMoveAction();
        this.editor.mode = BoardEditor.Mode.Move;
        this.editor.binding = new BoardBinding(app, this);
        this.editor.callback = new Callback() {
            @Override
            public final void call(Object o) {
                ComposeBoardActivity activity = ComposeBoardActivity.this;
                String size = "";
                if (!CoreUtils.isNullOrEmpty(size)) {
                    ((TextView) activity.findViewById(R.id.txtInfo)).setText(size);
                }
            }
        };

        BoardTouchHandler handler = (BoardTouchHandler) this.editor;
        handler.boardView = new DamasiBoardView(this);
        // The board view reports touches to the handler, so edits reach the editor.
        handler.boardView.boardListener = handler;
        try {
            // Restore the last composed position, or start from the initial one.
            if (!CoreUtils.isNullOrEmpty(handler.manager.prefs.getString("ComposedGameLastPosition", ""))) {
                // A stored position is used only when the string is non-empty; if building either
                // board fails, the error is logged and the view gets no board.
                handler.game = new CheckersBoard(handler.manager.prefs.getString("ComposedGameLastPosition", ""));
            } else {
                handler.game = new CheckersBoard("________bbbbbbbbbbbbbbbb________________wwwwwwwwwwwwwwww________");
            }
            handler.boardView.setBoard(handler.game);
        } catch (Exception e) {
            e.printStackTrace();
        }

        View boardView = handler.boardView;
        // -1 is MATCH_PARENT; the height is a fixed 100 pixels.
        boardView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                -1, 100));
        boardContainer.addView(boardView);

        ToggleButton btnChangeFigure = (ToggleButton) findViewById(R.id.btnChangeFigure);
        ToggleButton btnMoveOperation = (ToggleButton) findViewById(R.id.btnMove);
        ToggleButton btnCopyOperation = (ToggleButton) findViewById(R.id.btnCopy);
    }

}
