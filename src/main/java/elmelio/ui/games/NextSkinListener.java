package elmelio.ui.games;

import android.view.View;
import android.widget.ImageButton;

import app.checkers.game.CheckersGameController;

/**
 * Chooses the next skin at once (the board themes follow the same stored choice) and shows it on
 * the skin button.
 */
public final class NextSkinListener implements View.OnClickListener
{
	public final CheckersGameController settings;
	public final ImageButton skinButton;

	public NextSkinListener(CheckersGameController settings, ImageButton skinButton)
	{
		this.settings = settings;
		this.skinButton = skinButton;
	}

	@Override
	public void onClick(View v)
	{
		settings.chooseNextSkin();
		ImageSkin skin = settings.getImageSkin();
		if (skin != null)
			skinButton.setImageResource(skin.skinRes);
	}
}
