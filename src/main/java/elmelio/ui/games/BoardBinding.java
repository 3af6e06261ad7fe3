package elmelio.ui.games;

import gameplay.CheckersApp;

/**
 * Pairs the app with the compose screen that the editor is bound to.
 */
public final class BoardBinding {

    public BoardBinding(CheckersApp controller, ComposeBoardActivity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    public final GameApp controller;
    public final ComposeBoardActivity activity;
}
