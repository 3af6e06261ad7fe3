/*
 * Shows a modal prompt with a header, a text field and two buttons whose labels come from string
 * resources. Each button given a listener passes the current field text to it and then closes the
 * dialog. A button with a null listener only closes it. The second show overload also fills the
 * field with starting text.
 */
package elmelio.ui.games.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import elmelio.ui.CustomDialog;
import elmelio.ui.R;
import elmelio.utility.TextInputListener;

public class TextInputDialog extends CustomDialog
{
	private TextInputDialog(Context context)
	{			
	    super(context, R.layout.text_input_dialog, R.drawable.message_box);
	}
	
	public static void show(Context context, int headerID, int btnAID, int btnBID, TextInputListener btnAListener, TextInputListener btnBListener)
	{
		TextInputDialog dialog = new TextInputDialog(context);
		
		TextView header = (TextView) dialog.findViewById(R.id.header);
		header.setText(headerID);
		
		dialog.setButton(context, R.id.dialogButtonA, btnAID, btnAListener);
		dialog.setButton(context, R.id.dialogButtonB, btnBID, btnBListener);
		
		dialog.show();	
	}
	
	/**
	 * Same as the first overload, but the EditText is filled with defaultInputText before the
	 * dialog is shown.
	 */
	public static void show(Context context, int headerID, int btnAID, int btnBID, TextInputListener btnAListener, TextInputListener btnBListener, String defaultInputText)
	{
		TextInputDialog dialog = new TextInputDialog(context);
		
		TextView header = (TextView) dialog.findViewById(R.id.header);
		header.setText(headerID);
		
		dialog.setButton(context, R.id.dialogButtonA, btnAID, btnAListener);
		dialog.setButton(context, R.id.dialogButtonB, btnBID, btnBListener);
		
		EditText message = (EditText) dialog.findViewById(R.id.message);
		message.setText(defaultInputText);
		
		dialog.show();	
	}
	
	/**
	 * Sets a button's label and its click action on this dialog's layout.
	 */
	private void setButton(Context context, int btnID, int textID, final TextInputListener listener)
	{
		final CustomDialog dialog = this;
		Button button = (Button) this.findViewById(btnID);
		
		button.setText(textID);		
		// A null listener makes the button a plain close button, with no text read.
		if(listener == null)
		{
			button.setOnClickListener(new View.OnClickListener() 
			{				
				public void onClick(View v) {dialog.dismiss();}
			});
		}
		else
		{
			button.setOnClickListener(new View.OnClickListener() 
			{				
				public void onClick(View v)
				{
					// The text is read at click time, so it holds whatever the user typed, and the
					// listener runs before the dialog is dismissed.
					EditText message = (EditText) dialog.findViewById(R.id.message);
					String text = message.getText().toString();
					
					listener.onInput(text);				
					dialog.dismiss();
				}
			});
		}	
	}
	
}
