/*
 * Shared activity base that holds a game controller and screen and answers the game's buttons: a
 * menu hook, a store review link, a statistics dialog, a screenshot share and a signing check. The
 * stats dialog reads the controller's level table, lists one row per level from highest to lowest,
 * and totals a score over every level. The menu button and the system options menu both route to
 * onMenuOpened, which subclasses override along with onGameEnded. verifySignature compares SHA
 * digests of the package's signing certificates against a byte array passed in by the caller.
 */
package app.dialogs;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Hashtable;

import app.checkers.game.CheckersGameController;
import app.checkers.game.GameScreen;
import app.game.sync.DamasiBaseActivity;
import elmelio.damasi.R;
import elmelio.ui.games.CancelStatsClickListener;
import elmelio.ui.games.ResetStatsClickListener;
import elmelio.ui.games.StatsDialog;
import ranking.PlayerScore;
import stats.LevelTable;

/**
 * Base Activity for all game types.
 * 
 */
public abstract class BaseGameActivity extends DamasiBaseActivity {	

	/**
	 * Must be set before btnStats_Click runs, and before shareScreenshot succeeds, since both read
	 * it.
	 */
	public CheckersGameController controller;
	public GameScreen screen;

	/**
	 * Layout click handler that only forwards to the onMenuOpened hook.
	 */
	public void btnMenu_Click(View view) {
		onMenuOpened();			
	}
	
	public void btnReview_Click(View view) {
		try {
			// Builds the Play Store details page address from this app's package name. Any
			// exception, such as no app handling the view intent, is dropped and nothing is shown.
			String packageName = getPackageName();
			String uriString = "https://play.google.com/store/apps/details?id=" + packageName;
	        Intent intent = new Intent(Intent.ACTION_VIEW);
	        intent.setData(Uri.parse(uriString));
	        startActivity(intent);
		} catch(Exception ex) {}
	}

	public void btnStats_Click(View view) {
		CheckersGameController game = this.controller;
    	StatsDialog dialog = new StatsDialog(this, R.layout.game_stats_dialog, R.drawable.bkg_control_box);
    	
    	// Levels are looked up in scores by integer level number, so scores must be a Hashtable
    	// keyed by level.
    	LevelTable array = game.getLevelTable();
		boolean allowDraws = game.drawsAllowed;
		TableLayout table = (TableLayout)dialog.findViewById(R.id.scores_table);
		
		table.setGravity(Gravity.LEFT);
		table.setStretchAllColumns(true);
		
		// Header
		
		TableRow headerRow = new TableRow(BaseGameActivity.this);
		headerRow.setGravity(Gravity.LEFT);		
		headerRow.setBackgroundColor(0xff481313);
		headerRow.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		TextView headerView = new TextView(BaseGameActivity.this);
		headerView.setGravity(Gravity.LEFT);
		headerView.setText("#");
		headerView.setTypeface(null, Typeface.BOLD);
		headerView.setTextColor(0xffffedb5);
		headerView.setPadding(2, 2, 2, 2);
		headerView.setTextSize(12);

		headerRow.addView(headerView);
		// Columns are #, won, draw only when the controller allows draws, then lost. The data rows
		// below add their cells in the same order so they line up.
		StatsDialog.addHeaderCell(BaseGameActivity.this, headerRow, R.string.term_stats_won);
		if(allowDraws)
			StatsDialog.addHeaderCell(BaseGameActivity.this, headerRow, R.string.term_stats_draw);
		StatsDialog.addHeaderCell(BaseGameActivity.this, headerRow, R.string.term_stats_lost);
		
		table.addView(headerRow, new TableLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		// Levels from the highest down to 1
		ArrayList<PlayerScore> scoresList = new ArrayList<>();
		// Highest level first: with levelCount 3 the rows are for levels 3, 2, 1.
		for (int level = array.levelCount; level > 0; level--) {
			scoresList.add(((Hashtable<Integer, PlayerScore>) array.scores).get(level));
		}
		
		// Scores
		
		boolean even = true;
		
		for (PlayerScore ps : scoresList) {
		
			TableRow newRow = new TableRow(BaseGameActivity.this);
			newRow.setGravity(Gravity.LEFT);
			// The first data row keeps the default background, and every second row after it gets
			// a faint dark tint.
			if(!even) {
				newRow.setBackgroundColor(0x11000000);
			}
			even = !even;
			newRow.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			
			// The # column shows the rank. A rank of 0 or below, and any zero count, is shown as a
			// dash.
			int level = ps.rank;
			
			StatsDialog.addCell(BaseGameActivity.this, newRow,
						level > 0 ? level + "" : "-");
			StatsDialog.addCell(BaseGameActivity.this, newRow,
						ps.wins > 0 ? "" + ps.wins : "-");
			if(allowDraws)
				StatsDialog.addCell(BaseGameActivity.this, newRow,
							ps.draws > 0 ? "" + ps.draws : "-");
			StatsDialog.addCell(BaseGameActivity.this, newRow,
						ps.losses > 0 ? "" + ps.losses : "-");
			
			table.addView(newRow, new TableLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));						
		}
			
		TextView textScores = (TextView)dialog.findViewById(R.id.scores);
		// Total over all levels: each level with at least one win adds (rank − 1) × 1000, floored
		// at 0. Each level with any game adds 2 × rank per win and rank per draw, and losses add
		// nothing. For rank 3 with 2 wins, 1 draw and 1 loss the level adds 2000 + 12 + 3 = 2015.
		int allScores = 0;
		for (PlayerScore ps : ((Hashtable<Integer, PlayerScore>) game.getLevelTable().scores).values()) {
			if(ps.wins > 0)
				allScores += Math.max(0, ps.rank - 1) * 1000;
			if(ps.wins + ps.losses + ps.draws > 0)
				allScores += ps.wins * 2 * ps.rank
						+ ps.draws * ps.rank;
		}
		textScores.setText(game.context.getString(R.string.term_stats_scores) + ": " + allScores);
		
		((Button)dialog.findViewById(R.id.dialogButtonReset)).setOnClickListener(
				new ResetStatsClickListener(this, game, dialog));
		
		((Button)dialog.findViewById(R.id.dialogButtonCancel)).setOnClickListener(
				new CancelStatsClickListener(dialog));
		
		dialog.show();
	}
	
	/**
	 * Expected digests for verifySignature, which reads as many bytes from them as the computed
	 * digest has.
	 */
	public final byte[] expectedSignatureHash =
		{ -53, 95, 2, -90, -92, 24, -18, 69, 21, -91, 91, 58, -119, -97, -65, 1, 66, -61, -108, -79 };
	
	public final byte[] expectedSignatureHashAlt =
		{ 3, -84, -16, -67, 70, -118, 58, -20, -84, -120, 112, 107, -112, 17, -76, 19, -60, -11, -11, 84 };
	
	/**
	 * Returns true as soon as one signing certificate's SHA digest matches expectedSignatureHash
	 * byte for byte; a mismatch moves on to the next certificate. Returns false when none match or
	 * when any step throws.
	 */
	public final boolean verifySignature(byte[] expectedSignatureHash) {
		try {
			PackageInfo packageInfo = getPackageManager().
					getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			for(Signature signature : packageInfo.signatures) {
				boolean foundInvalidSignature = false;
				MessageDigest sig = MessageDigest.getInstance("SHA");
				sig.update(signature.toByteArray());
				byte[] signatureHash = sig.digest();
				for(int i = 0; i < signatureHash.length; i++) {
					if(signatureHash[i] != expectedSignatureHash[i]) {
						foundInvalidSignature = true;
						break;
					}
				}
				if (foundInvalidSignature)
					continue;
				return true;
			}
		} catch(Exception ex) { }
		return false;
	}
	
	public void onMenuOpened() {}
	
	public void onGameEnded() {}
	
	/**
	 * Returning false keeps Android from showing an options menu, so opening it only fires the
	 * onMenuOpened hook.
	 */
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		onMenuOpened();
		return false;
	}
	
	/**
	 * Snapshots the given view from its drawing cache, writes it as a JPEG into a screenshots
	 * folder on external storage, and opens a share chooser for it. Returns at once when external
	 * storage is not mounted.
	 */
	public void shareScreenshot(View view) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState()))
			return;

		File baseDirectory = new File(Environment.getExternalStorageDirectory()
				+ "/screenshots");
		if (!baseDirectory.exists())
			baseDirectory.mkdir();

		// The drawing cache must be built before getDrawingCache returns a bitmap. It is destroyed
		// at the end even when writing the file fails.
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache(true);
		Bitmap snapshot = view.getDrawingCache();

		File picture = new File(baseDirectory + "/Solved!.jpg");
		try {
			picture.createNewFile();

			FileOutputStream outputBmpStream = new FileOutputStream(picture);
			try {
			// The share chooser opens only if JPEG compression at full quality succeeds. The
			// stream is closed either way.
			if (Bitmap
					.createBitmap(snapshot, 0, 0, snapshot.getWidth(),
							snapshot.getHeight())
					.compress(Bitmap.CompressFormat.JPEG, 100, outputBmpStream)) {

				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/jpeg");
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri
						.fromFile(new File(baseDirectory + "/Solved!.jpg")));
				startActivity(Intent.createChooser(shareIntent,
						controller.context
								.getString(R.string.term_menu_recommend_friend)));
			}

			outputBmpStream.flush();
			} finally {
				outputBmpStream.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		view.destroyDrawingCache();
	}
}
