package elmelio.ui.games;

import android.view.View;
import android.widget.ImageButton;

import app.checkers.game.CheckersGameController;

/**
 * Chooses the previous skin at once (the board themes follow the same stored choice) and shows it on
 * the skin button.
 */
public final class PrevSkinListener implements View.OnClickListener
{
	public final CheckersGameController settings;
	public final ImageButton skinButton;

	public PrevSkinListener(CheckersGameController settings, ImageButton skinButton)
	{
		this.settings = settings;
		this.skinButton = skinButton;
	}

	@Override
	public void onClick(View v)
	{
		settings.choosePreviousSkin();
		ImageSkin skin = settings.getImageSkin();
		if (skin != null)
			skinButton.setImageResource(skin.skinRes);
	}
}
