/*
 * Builds and shows a profile dialog with online statistics, country, display name and avatar,
 * either for the local player or for an opponent. Both public entry points call init, which
 * creates the dialog and fills the shared stat, country, name and avatar views. showMyInfo then
 * adds editing controls: a country spinner, two avatar checkboxes, reset and restore buttons, and
 * a tappable avatar that opens an image picker, all made visible by the settings button.
 * LoadProfileImage downloads an avatar bitmap off the UI thread, then shows it and passes it to
 * settings.
 */
package elmelio.games.services;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Participant;

import java.io.InputStream;
import java.net.URL;

import elmelio.games.board.PersonalOnlineInfo;
import elmelio.gameservices.R;
import elmelio.ui.CustomDialog;
import elmelio.ui.games.BoardGameSettings;
import elmelio.ui.games.GameSettings;
import elmelio.ui.games.SavedGameInfo;
import elmelio.utility.ActivityTimer;
import elmelio.utility.CountryUtils;
import elmelio.utility.GeneralListener;
import elmelio.utility.StringUtils;

/**
 * Dialog built on CustomDialog with a fixed layout and background drawable; the static helpers
 * find views by id in it and attach every listener.
 */
public class PersonalOnlineInfoDialog extends CustomDialog {

	public PersonalOnlineInfoDialog(Context context) {
		super(context, R.layout.personal_info_dialog, R.drawable.message_box);
	}
	
	/**
	 * The listeners created here read from and write to settings, info and online directly, so
	 * edits take effect as they happen rather than when OK is pressed.
	 */
	public static void showMyInfo(final BoardGameOnlineGameManager online, final BoardGameSettings settings) {
		final PersonalOnlineInfo info = settings.getMyInfo();
        final PersonalOnlineInfoDialog dialog = init(true, online, settings, info, online.getMyPlayer(), null);
        
        ImageButton btnVIP = (ImageButton)dialog.findViewById(R.id.btnVip);
        if (info.VIP)
        	btnVIP.setVisibility(View.VISIBLE);
        
        final Spinner spinner = configureSpinner(online, dialog, settings);
        final CheckBox chShowGooglePlusAvatar = configureShowGoogleAvatar(dialog, settings);
        final CheckBox chShowCustomAvatar = configureShowCustomAvatar(dialog, settings);
        
        final Button btnRestore = (Button)dialog.findViewById(R.id.dialogButtonRestore);
        final Button btnReset = (Button)dialog.findViewById(R.id.dialogButtonReset);
        
        // Dismisses first, then backs up the current info before syncing, so a later dialog can
        // find the backup through getMyInfoBackup and offer Restore.
        btnReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				settings.backupMyInfo();
				online.synchMyInfo(settings, true);		
			}
        });
        
        btnRestore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				settings.restoreMyInfo();
				online.synchMyInfo(settings, false);		
			}
        });
        
        ImageButton btnSettings = (ImageButton)dialog.findViewById(R.id.btnOnlineInfoSettings);
        btnSettings.setVisibility(View.VISIBLE);
        btnSettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Exactly one of Restore or Reset is shown: Restore only when a backup exists and
				// fewer than 20 games have been played, e.g. a backup with 19 games shows Restore,
				// while 20 games shows Reset.
				if (settings.getMyInfoBackup() != null && info.getTotalGames() < 20) 
					btnRestore.setVisibility(View.VISIBLE);
				else
					btnReset.setVisibility(View.VISIBLE);
				
				spinner.setVisibility(View.VISIBLE);
				if (GameSettings.UseGooglePlusAvatar)
					chShowGooglePlusAvatar.setVisibility(View.VISIBLE);
				chShowCustomAvatar.setVisibility(View.VISIBLE);
				
				// The statistics block is hidden while editing, making room for the spinner and
				// checkboxes.
				LinearLayout statContainer = (LinearLayout)dialog.findViewById(R.id.statContainer);
				statContainer.setVisibility(View.GONE);
				
				// The avatar only becomes tappable in edit mode; before this it has no click
				// listener.
				configureChangeAvatar(online, dialog);
			}
        });
        
        dialog.show();
	}
	
	/**
	 * The box is checked from the stored setting before the listener is attached, so that initial
	 * setChecked does not write the value back.
	 */
	private static CheckBox configureShowGoogleAvatar(final PersonalOnlineInfoDialog dialog, final BoardGameSettings settings) {
		CheckBox chShowGooglePlusAvatar = (CheckBox)dialog.findViewById(R.id.chShowGooglePlusAvatar);
		chShowGooglePlusAvatar.setChecked(settings.getShowGooglePlusAvatar());
		chShowGooglePlusAvatar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				settings.setShowGooglePlusAvatar(isChecked);
			}
		});
		return chShowGooglePlusAvatar;
	}
	
	private static CheckBox configureShowCustomAvatar(final PersonalOnlineInfoDialog dialog, final BoardGameSettings settings) {
		CheckBox chShowCustomAvatar = (CheckBox)dialog.findViewById(R.id.chShowCustomAvatar);
		chShowCustomAvatar.setChecked(settings.getShowCustomAvatar());
		chShowCustomAvatar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				settings.setShowCustomAvatar(isChecked);
			}
		});
		return chShowCustomAvatar;
	}
	
	private static Spinner configureSpinner(final BoardGameOnlineGameManager online, final PersonalOnlineInfoDialog dialog, final BoardGameSettings settings) {
		final PersonalOnlineInfo info = settings.getMyInfo();
        
		Spinner spinner = (Spinner)dialog.findViewById(R.id.countryChoise);
		// Spinner positions come from the name list but are resolved through the code list, so
		// both lists must be in the same order for a position to map to the right country.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(online.onlineActivity, android.R.layout.simple_spinner_item, CountryUtils.getCountryNameList());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		
        // The stored code is upper-cased for the lookup; if it is not found, the spinner keeps its
        // default selection.
        int ind = CountryUtils.getCountryCodeList().indexOf(info.CountryCode.toUpperCase());
        if (ind >= 0)
        	spinner.setSelection(ind);
		
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				String code = CountryUtils.getCountryCodeList().get(pos);
				
				// Only a code that differs from the stored one updates info, refreshes the country
				// label and hides the spinner; reselecting the current country changes nothing.
				if (!info.CountryCode.equals(code)) {
					info.CountryCode = code;
					
					TextView country = (TextView)dialog.findViewById(R.id.country);		
			        String countryName = CountryUtils.getCountryNameByCode(info.CountryCode);
			        country.setText(countryName);
					
					Spinner spinner = (Spinner)dialog.findViewById(R.id.countryChoise);
					spinner.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
        });
        
        return spinner;
	}
	
	private static void configureChangeAvatar(final BoardGameOnlineGameManager online, final PersonalOnlineInfoDialog dialog) {
		ImageView avatar = (ImageView)dialog.findViewById(R.id.imgAvatar);
		avatar.setImageResource(R.drawable.finger_tap);
		avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks the picker for a cropped, square 256x256 image returned as data; the result
				// arrives in onlineActivity's onActivityResult with request code 10003.
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);  
				intent.setType("image/*");  
				intent.putExtra("crop", "true");  
				intent.putExtra("scale", true);  
				intent.putExtra("outputX", 256);  
				intent.putExtra("outputY", 256);  
				intent.putExtra("aspectX", 1);  
				intent.putExtra("aspectY", 1);  
				intent.putExtra("return-data", true);
				online.onlineActivity.startActivityForResult(intent, 10003); 
				// hide rather than dismiss keeps this dialog instance, so it can be shown again
				// later.
				dialog.hide();
			}
		});
	}
	
	/**
	 * Uses the same layout as the player's own profile but adds no editing controls; only the VIP
	 * badge and the title differ.
	 */
	public static void showOpponentInfo(BoardGameOnlineGameManager online, BoardGameSettings settings, PersonalOnlineInfo info, Participant participant) {
		PersonalOnlineInfoDialog dialog = init(false, online, settings, info, null, participant);
		 
	    ImageButton btnVIP = (ImageButton)dialog.findViewById(R.id.btnVip);
	    if (info.VIP)
	    	btnVIP.setVisibility(View.VISIBLE);
	    
	    TextView titleText = (TextView)dialog.findViewById(R.id.title);
	    titleText.setText(R.string.term_online_about_opponent);
	    
	    dialog.show();
	}
	
	/**
	 * isMyInfo chooses which avatar source and name are used: player is read only when it is true,
	 * participant only when it is false.
	 */
	private static PersonalOnlineInfoDialog init(boolean isMyInfo, final BoardGameOnlineGameManager online, BoardGameSettings settings, final PersonalOnlineInfo info, Player player, Participant participant) {
		final PersonalOnlineInfoDialog dialog = new PersonalOnlineInfoDialog(online.onlineActivity);		
		
        Button buttonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    dialog.dismiss();               
            }
        });
        
        TextView statDesc = (TextView) dialog.findViewById(R.id.statDescA);
        TextView statValues = (TextView) dialog.findViewById(R.id.statValuesA);
        TextView statDescB = (TextView) dialog.findViewById(R.id.statDescB);
        TextView statValuesB = (TextView) dialog.findViewById(R.id.statValuesB);
        
        // Labels and values are newline-separated columns in paired TextViews that line up row by
        // row, so the draw row is added or left out in both by the same UseStatsDraw flag.
        statDesc.setText(settings.translate(R.string.term_stats_won) + ":\n" +
        		(settings.UseStatsDraw ? settings.translate(R.string.term_stats_draw) + ":\n" : "") +
        		settings.translate(R.string.term_stats_lost) + ":\n" +
        		settings.translate(R.string.term_stats_success) + ":");
        
        statDescB.setText(settings.translate(R.string.term_stat_elo) + ":\n" +
        		settings.translate(R.string.term_stats_scores) + ":\n" +
        		(settings.UseCoins ? settings.translate(R.string.term_stats_coins) : settings.translate(R.string.term_stat_sponsor)) + ":\n");
        
        // Win rate is a fraction shown as a percentage with one decimal, e.g. 0.625 becomes
        // "62.5%"; String.format uses the default locale, so the separator may be a comma.
        statValues.setText(info.Wins + "\n" + (settings.UseStatsDraw ? info.Draws + "\n" : "") + info.Losts + "\n" + String.format("%.1f", info.getWinRate() * 100) + "%");
        
        // ELO is truncated to an int; for the own profile today's gain is appended after a comma,
        // e.g. 1523.7 with 12.0 added gives "1523,+12.0", and -8.5 gives "1523,-8.5".
        String sELO = Integer.toString((int)info.ELO);
        
        if (isMyInfo) {
        	float addedELO = SavedGameInfo.getTodayAddedELO(settings.getSavedGamesHistory());
        	
        	if (addedELO >= 0)
                sELO += ",+" + addedELO;
        	else
        		sELO += "," + addedELO;
        }
        
        // The third row matches its label above: coins, plus 100 when the app is unlocked (40
        // coins become 140), or otherwise the Bonus value.
        statValuesB.setText(sELO + "\n" +
        		info.getScores() + "\n" +
                (settings.UseCoins ? info.getCoins() + (settings.isAppUnlocked() ? 100 : 0) : info.Bonus) + "\n");
                
        TextView country = (TextView) dialog.findViewById(R.id.country);		
        String countryName = CountryUtils.getCountryNameByCode(info.CountryCode);
        country.setText(countryName);
        
        // Avatar sources are tried in order: stored custom avatar, then the online player URL
        // downloaded in the background, then the player's hi-res URI, and for an opponent the
        // received bitmap or the participant icon.
        String participantName = "";
        
        if (isMyInfo && settings.hasCustomAvatar()) {
        	ImageView imgAvatar = (ImageView) dialog.findViewById(R.id.imgAvatar);
        	imgAvatar.setImageBitmap(settings.getCustomAvatar());
        	participantName = player.getDisplayName();
        } else if (isMyInfo && online.getMyPlayerUrl() != null) {
        	ImageView imgAvatar = (ImageView) dialog.findViewById(R.id.imgAvatar);
            // The downloaded bitmap is also handed to settings.changeGooglePlusAvatar when it
            // arrives.
            new LoadProfileImage(imgAvatar, settings).execute(new String[] { online.getMyPlayerUrl() });
            if (player != null)
            	participantName = player.getDisplayName();
        }
        else if (isMyInfo && player != null) {
        	Uri uri = player.getHiResImageUri();
        	
        	if (uri != null) {
                ImageView imgAvatar = (ImageView) dialog.findViewById(R.id.imgAvatar);
                ImageManager imageManager = ImageManager.create(online.onlineActivity);
                imageManager.loadImage(imgAvatar, uri);
            }
        	
        	participantName = player.getDisplayName();
        } else if (!isMyInfo && participant != null) {
            Uri uri = participant.getIconImageUri();
                       
            Bitmap avatar = online.getOpponentAvatar();			
            
            // In developer mode the avatar checksum from online is shown as a toast.
            if (settings.isDeveloperMode())
         	   Toast.makeText(online.onlineActivity, "Your avatar checksum: " + online.getAvatarChecSum(), Toast.LENGTH_LONG).show();
                       
            // The platform icon is loaded only when no opponent bitmap has been received yet; if
            // one has arrived or no icon URI exists, the received bitmap path is used instead.
            if (avatar == null && uri != null) {
            	ImageView imgAvatar = (ImageView) dialog.findViewById(R.id.imgAvatar);
                ImageManager imageManager = ImageManager.create(online.onlineActivity);
                imageManager.loadImage(imgAvatar, uri);
            } else {
            	if (avatar != null) {
            		ImageView imgAvatar = (ImageView) dialog.findViewById(R.id.imgAvatar);
                    imgAvatar.setImageBitmap(avatar);
            	}
            	
            	// The opponent's avatar may arrive later, so check again after a second
            	ActivityTimer.StartOnce(online.onlineActivity, 1000, new GeneralListener() {							
    				@Override
    				public void OnEvent(Object serder) {
    					Bitmap avatar = online.getOpponentAvatar();
    					
    					if (avatar != null) {
    						ImageView imgAvatar = (ImageView) dialog.findViewById(R.id.imgAvatar);
                    		imgAvatar.setImageBitmap(avatar);
                    	}
    				}
    			});
            }       
            
            // The participant's platform name is used unless info carries its own name below.
            participantName = participant.getDisplayName();
        }
        
        // A non-empty DisplayName from info overrides the platform name in every branch.
        if (!StringUtils.IsNullOrEmpty(info.DisplayName))
        	participantName = info.DisplayName;
        
        TextView fullName = (TextView) dialog.findViewById(R.id.fullName);
        fullName.setText(participantName);
        
        return dialog;
	}
	
	/**
	 * Background loader that takes a single URL string, reading only the first array element, and
	 * keeps the target view and settings for the UI-thread step.
	 */
	public static class LoadProfileImage extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;
        BoardGameSettings settings;

        public LoadProfileImage(ImageView bmImage, BoardGameSettings settings) {
            this.bmImage = bmImage;
            this.settings = settings;
        }

        /**
         * Runs off the UI thread; any failure to open or decode is printed and yields null, and
         * the stream is closed in finally whether or not decoding succeeded.
         */
        protected Bitmap doInBackground(String... uri) {
            String url = uri[0];
            Bitmap icon = null;
            
            InputStream in = null;
            try {
                in = new URL(url).openStream();
                icon = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            
            return icon;
        }

        /**
         * Runs on the UI thread; a null result leaves the current image untouched and stores
         * nothing in settings.
         */
        protected void onPostExecute(Bitmap result) {
        	if (result != null) {
                bmImage.setImageBitmap(result);
                settings.changeGooglePlusAvatar(result);
            }
        }
    }
}
