/*
 * Builds the Runnable that shows a game's results dialog, adding a rematch offer only for online
 * multiplayer games. The first overload passes one rematch callback or null; the second also
 * attaches a callback that requests an interstitial ad when showAd is set. Both delegate to
 * ResultsDialog.getShowAction, where the dialog itself is built.
 */
package elmelio.games.services;

import android.content.Context;

import elmelio.ui.games.GameSettings;
import elmelio.ui.games.ResultsDialog;
import elmelio.utility.GeneralListener;

public class OnlineResultsDialog extends ResultsDialog{

	public OnlineResultsDialog(Context context) {
		super(context);
	}

    public static Runnable getShowAction(final Context context, final OnlineGameListener onlineListener, final GameSettings settings,
                                         final int messageTermID, boolean showRevenge) {

        // The rematch callback is attached only when showRevenge is true, a listener is given and
        // the game is online; every other case passes null. Example: showRevenge true while
        // offline gives the same dialog as showRevenge false.
        return (showRevenge && onlineListener != null) ?
                (
                settings.getIsOnlineMultiplayer() ?
                        // if online, make revenge offer
                        ResultsDialog.getShowAction(context, settings, messageTermID, new GeneralListener() {
                            @Override
                            public void OnEvent(Object serder) {
                                // Online state is checked again at click time, so a game that went
                                // offline after the dialog was built proposes no rematch.
                                if (settings.getIsOnlineMultiplayer())
                                    onlineListener.onProposeRematch();
                            }
                        })
                        // else without revenge
                        :
                        ResultsDialog.getShowAction(context, settings, messageTermID, null)
                )
                        :
                // as well without revenge
                ResultsDialog.getShowAction(context, settings, messageTermID, null);
    }

	/**
	 * Same branching as above, plus a second callback that asks AdsManager for an interstitial.
	 * That callback asks for the interstitial only when showAd is set, in every branch.
	 * The final fallback attaches no rematch callback.
	 */
	public static Runnable getShowAction(final Context context, final OnlineGameListener onlineListener, final GameSettings settings,
										 final int messageTermID, boolean showRevenge, final boolean showAd) {

		// When showRevenge is false or no listener is given and showAd is false, the four-argument
		// ResultsDialog overload is used, so no ad callback is attached.
		return (showRevenge && onlineListener != null) ?
                (
                        settings.getIsOnlineMultiplayer() ?
                                // if online, make revenge offer
                                ResultsDialog.getShowAction(context, settings, messageTermID, new GeneralListener() {
                                    @Override
                                    public void OnEvent(Object serder) {
                                        // Re-checked when the user taps, as in the first overload.
                                        if (settings.getIsOnlineMultiplayer())
                                            onlineListener.onProposeRematch();
                                    }
                                }, new GeneralListener() {
                                    @Override
                                    public void OnEvent(Object serder) {
                                        // The request passes 900 and a null listener to the shared
                                        // AdsManager instance; nothing here waits for the ad.
                                        if (showAd)
                                            AdsManager.get().showInterstitial(900, null);
                                    }
                                })
                                // else without revenge
                                :
                                ResultsDialog.getShowAction(context, settings, messageTermID, null, new GeneralListener() {
                                    @Override
                                    public void OnEvent(Object serder) {
                                        if (showAd)
                                            AdsManager.get().showInterstitial(900, null);
                                    }
                                })
                )
                        :
                        // as well without revenge
                        (showAd ?
                                ResultsDialog.getShowAction(context, settings, messageTermID, null, new GeneralListener() {
                                    @Override
                                    public void OnEvent(Object serder) {
                                        // No showAd test here, because this branch is reached only
                                        // when showAd is already true.
                                        AdsManager.get().showInterstitial(900, null);
                                    }
                                })
                                :
                                ResultsDialog.getShowAction(context, settings, messageTermID, null));
	}
}
