/*
 * Shows and edits the list of chat names that are blacklisted, and the global chat on/off switch.
 * Show fills a panel with one row per blacklisted name, or with a placeholder text when the list
 * is empty. It then wires the add button, the OK button and the disable-chat checkbox. Every
 * action writes to BoardGameSettings right away. Tapping a row removes that name, and the add
 * button blacklists the opponent passed to Show.
 */
package elmelio.ui.games.dialogs;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import elmelio.ui.CustomDialog;
import elmelio.ui.R;
import elmelio.ui.ViewUtils;
import elmelio.ui.games.BoardGameSettings;
import elmelio.utility.StringUtils;

public class ChatSettingsDialog extends CustomDialog
{
	static public int boardHorMargin = 50;
	static public int boardHeight = 100;

	public ChatSettingsDialog(Context context)
	{
		super(context, R.layout.chat_settings_dialog, R.drawable.back_toolbar_transparent);
	}

	/**
	 * Text longer than maxSize is cut to maxSize - 2 characters plus "..", so the result is
	 * exactly maxSize long. For example, a 35-character name with maxSize 30 becomes 28 characters
	 * followed by "..".
	 */
	static public String abbreviate(String text, int maxSize)
	{
		int size = maxSize;
		if (text.length() > size)
			return text.substring(0, size - 2) + "..";
		return text;
	}

	/**
	 * Each entry gets its own vertical container, so removing that container takes the whole row
	 * off the panel.
	 */
	private static void addItem(final Context context, final BoardGameSettings settings, final ChatSettingsDialog dialog, final LinearLayout panelParent, final String text)
	{
		LayoutParams lparamsGP = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lparamsGP.setMargins(0, 0, 0, 0);

		final LinearLayout panelGame = new LinearLayout(context);
		panelGame.setLayoutParams(lparamsGP);
		panelGame.setOrientation(LinearLayout.VERTICAL);
		panelParent.addView(panelGame);

		LayoutParams lparams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lparams.setMargins(4, 4, 4, 2);

		Button btnHeader = new Button(context);
		btnHeader.setLayoutParams(lparams);
		btnHeader.setTextColor(0xFF481313);
		btnHeader.setGravity(Gravity.LEFT);
		btnHeader.setBackgroundResource(R.drawable.menu_dialog_button);
		int padding = (int) ViewUtils.convertDpToPixel(3, context);
		btnHeader.setPadding(padding, 4 * padding, padding, 4 * padding);
		// Only the label is shortened; the click handler removes the full text, so it still
		// matches the stored set entry.
		final String abbreviatedText = ChatSettingsDialog.abbreviate(text, 30);
		btnHeader.setText(abbreviatedText);
		btnHeader.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The current list is copied into a new set, the name is removed, and the whole
				// set is written back through setChatBlackList.
				Set<String> set = new HashSet<String>(settings.getChatBlackList());
				set.remove(text);
				settings.setChatBlackList(set);
				panelParent.removeView(panelGame);
			}
		});
		panelGame.addView(btnHeader);
	}
	
	/**
	 * Returns the placeholder so the add handler can take it off the panel once a first name is
	 * added.
	 */
	private static TextView AddEmptyMessage(final Context context, final LinearLayout panel)
	{
		LayoutParams lparams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		final TextView tv = new TextView(context);
		tv.setLayoutParams(lparams);
		tv.setTextColor(0xFF481313);
		tv.setBackgroundColor(0x22000000);
		int padding = (int) ViewUtils.convertDpToPixel(3, context);
		tv.setPadding(padding, padding, padding, padding);
		tv.setText(R.string.term_message_empty_list);
		
		panel.addView(tv);
		
		return tv;
	}

	public static void Show(final Context context, final BoardGameSettings settings, String blackListPerson)
	{
		settings.getSavedGames();

		final ChatSettingsDialog dialog = new ChatSettingsDialog(context);

		final LinearLayout panel = (LinearLayout) dialog.findViewById(R.id.listPanel);
		
		// Stays null when the list already has entries, which tells the add handler there is no
		// placeholder to remove.
		TextView empty = null;
		Set<String> items = settings.getChatBlackList();
		if (items.size() == 0) {
			empty = AddEmptyMessage(context, panel);
		}
		else {
			for (String item : items) {
				addItem(context, settings, dialog, panel, item);
			}
		}

		handleAddButton(context, settings, dialog, panel, empty, blackListPerson);
		handleCancelButton(dialog);
		handleDisableChatCheckbox(dialog, settings);

		dialog.show();
	}
	
	/**
	 * A blank opponent, or one already on the list, makes the click do nothing, which prevents
	 * duplicate rows.
	 */
	private static void handleAddButton(final Context context, final BoardGameSettings settings, final ChatSettingsDialog dialog, final LinearLayout panel, final TextView empty, final String currentOpponent)
	{
		Button buttonCancel = (Button) dialog.findViewById(R.id.btnAdd);
		buttonCancel.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (!StringUtils.isNullOrBlank(currentOpponent)) {
					if (!settings.checkChatBlackList(currentOpponent)) {
						settings.appendChatBlackList(currentOpponent);
						
						if (empty != null)
							panel.removeView(empty);
						
						addItem(context, settings, dialog, panel, currentOpponent);
					}
				}
			}
		});
	}

	private static void handleCancelButton(final ChatSettingsDialog dialog)
	{
		// Every change is already saved as it is made, so OK only needs to close the dialog.
		Button buttonCancel = (Button) dialog.findViewById(R.id.btnOK);
		buttonCancel.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
	}

	private static void handleDisableChatCheckbox(final ChatSettingsDialog dialog, final BoardGameSettings settings)
	{
		CheckBox buttonDisable = (CheckBox) dialog.findViewById(R.id.chDisableChat);
		// The box shows the inverse of the enabled flag. It is set before the listener is
		// attached, so this initial value does not trigger a settings write.
		buttonDisable.setChecked(!settings.isChatEnabled());
		buttonDisable.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton btn, boolean isChecked)
			{
				if (isChecked)
					settings.disableChat();
				else
					settings.enableChat();
			}
		});
	}
}
