/*
 * Builds a pop-up menu on a fixed layout of nine item buttons, a tenth "more" button, a cancel
 * button and two optional image buttons. Items are added in order through AddItem, which takes the
 * next free slot, wires its click to onItemPicked and counts it; addItem, addTextItem and their
 * aliases then style the returned button. When minimizeItems has set a limit, only the first limit
 * - 1 items are made visible and the "more" button pages through the rest with setVisibility. Show
 * stores the listener, wires cancel and opens the dialog.
 */
package elmelio.ui.menu;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import elmelio.ui.CustomDialog;
import elmelio.ui.R;
import menu.MenuListener;

public class MenuDialog extends CustomDialog
{
	/**
	 * Nine item slots plus the "more" slot; setVisibility walks only the first MAX_COUNT - 1 of
	 * them.
	 */
	private int MAX_COUNT = 10;
	/**
	 * Number of items added so far, which is also the slot index the next item takes.
	 */
	private int counter = 0;
	/**
	 * Page size counting the "more" button; 0 or less means no paging.
	 */
	private int maxCount = 0;
	
	private MenuListener listner = null;

    /**
     * Defines if "more" button created.
     */
    boolean isMoreButtonCreated = false;

    /**
     * Defines what element from menu to start if perform more button click.
     */
    int counterForMore = 0;

	public MenuDialog(Context context) 
	{
		super(context, R.layout.menu_dialog,  R.drawable.bkg_control_box );
	}
	
	public MenuDialog(Context context, boolean verticalMenu) 
	{
		super(context, R.layout.menu_dialog, R.drawable.bkg_control_box);
	}
	
	public int getCount()
	{
		return this.counter;
	}

	/**
	 * Takes effect only for items added afterwards, because AddItem checks the limit as each item
	 * comes in.
	 */
	public void minimizeItems(int maxItemsCount)
	{
		maxCount = maxItemsCount;
	}
	
	/**
	 * Returns null once all nine slots are used, leaving the count unchanged. A resource id of 0
	 * or less keeps the button's text as it is, which addTextItem relies on.
	 */
	public Button AddItem(int itemNameResID)
	{
		Button item = getButtonByCounter(counter);
		
		//If there is too many buttons, create "more" button and split hidding element.
		if(item == null)
		{
			return null;
		}
		else
		{
			if(!maxCounterExided(counter))
			{
				//We don't create "More" button.
				item.setVisibility(View.VISIBLE);
			}
			else
			{
				initMoreButton();
			}
			
			if (itemNameResID > 0)
			{
				item.setText(itemNameResID);
			}

			// Copied into a final local so each click reports the position the item had when
			// added, not the later count.
			final int finalCounter = this.counter;
			item.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{
					if(onItemPicked(finalCounter, itemNameResID))
					{
						dismiss();
					}
				}
			});
		
			counter++;
			optionCount = counter;
		}
		
		return item;
	}

	/** How many items the menu holds. */
	public int optionCount = 0;

	private android.widget.TextView messageView = null;
	private android.widget.TextView starsView = null;

	/**
	 * Tells the listener about a picked item; returns whether the menu closes after it.
	 */
	protected boolean onItemPicked(int position, int resId)
	{
		// The listener is set only by Show, so a pick before that reaches no one but still closes
		// the menu.
		if(listner != null)
		{
			listner.onItemSelected(position, resId);
		}
		return true;
	}

	/**
	 * Adds an item showing a string resource, as addItem does.
	 */
	public Button addOption(int itemNameResID, boolean highlighted, boolean disabled)
	{
		return addItem(itemNameResID, highlighted, disabled);
	}

	public Button addButton(int itemNameResID, boolean highlighted, boolean disabled)
	{
		return addItem(itemNameResID, highlighted, disabled);
	}

	public Button addButton(String text, boolean enabled)
	{
		return addTextItem(text, enabled);
	}

	/**
	 * A line of text above the items (the layout has none, so it is added on first use).
	 */
	public void setMessage(String text)
	{
		if (messageView == null)
		{
			// Index 0 puts the message above the stars line even when setStars ran first.
			messageView = addTextLine(0);
		}
		messageView.setText(text);
	}

	public CharSequence getMessage()
	{
		return messageView == null ? null : messageView.getText();
	}

	/**
	 * A rating line under the message; shown only when visible is true.
	 */
	public void setStars(String stars, boolean visible)
	{
		if (starsView == null)
		{
			// Goes under the message if there is one, otherwise at the top; a message set later is
			// inserted above it.
			starsView = addTextLine(messageView == null ? 0 : 1);
		}
		starsView.setText(stars);
		starsView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private android.widget.TextView addTextLine(int index)
	{
		// Text lines go into the same container as the item buttons, found through the first
		// button's parent.
		android.view.ViewGroup items = (android.view.ViewGroup) findViewById(R.id.menuButton1).getParent();
		android.widget.TextView line = new android.widget.TextView(getContext());
		line.setGravity(android.view.Gravity.CENTER);
		items.addView(line, index);
		return line;
	}
	
	/**
	 * Adds an item showing a string resource; a highlighted item is shown in bold, a disabled one
	 * cannot be picked.
	 */
	public Button addItem(int itemNameResID, boolean highlighted, boolean disabled)
	{
		Button item = AddItem(itemNameResID);
		if (item != null)
		{
			// Keeps the current typeface family and only adds bold.
			if (highlighted)
				item.setTypeface(item.getTypeface(), Typeface.BOLD);
			item.setEnabled(!disabled);
		}
		return item;
	}

	/**
	 * Adds an item showing the text; the listener is told its position and a resource id of 0.
	 */
	public Button addTextItem(String text, boolean enabled)
	{
		// Passing 0 makes AddItem skip setText, so the text set here is the one shown.
		Button item = AddItem(0);
		if (item != null)
		{
			item.setText(text);
			item.setEnabled(enabled);
		}
		return item;
	}

	/**
	 * Maps positions 0 to 8 to the nine item buttons; any other value gives null, which is how
	 * AddItem detects a full menu.
	 */
	private Button getButtonByCounter(int counter)
	{	
		Button item = null;
		
		switch(counter)
		{
			case 0:
				item = (Button)this.findViewById(R.id.menuButton1);
				break;
			case 1:
				item = (Button)this.findViewById(R.id.menuButton2);
				break;
			case 2:
				item = (Button)this.findViewById(R.id.menuButton3);
				break;
			case 3:
				item = (Button)this.findViewById(R.id.menuButton4);
				break;
			case 4:
				item = (Button)this.findViewById(R.id.menuButton5);
				break;
			case 5:
				item = (Button)this.findViewById(R.id.menuButton6);
				break;
			case 6:
				item = (Button)this.findViewById(R.id.menuButton7);
				break;
			case 7:
				item = (Button)this.findViewById(R.id.menuButton8);
				break;
			case 8:
				item = (Button)this.findViewById(R.id.menuButton9);
				break;
		}
		
		return item;
	}
	
	/**
	 * With maxCount 4, counter 0 to 2 gives false and 3 or more gives true, so a page holds 3
	 * items plus the "more" button.
	 */
	private boolean maxCounterExided(int counter)
	{
		if(maxCount <= 0)
		{
			return false;
		}
	
		if(counter >= (maxCount - 1))
		{
			return true;
		}
		else 
		{
			return false;
		}
	}

    private void initMoreButton() 
    {
    	if(!isMoreButtonCreated)
    	{
	        Button item = (Button)this.findViewById(R.id.menuButton10);
	        
	        item.setVisibility(View.VISIBLE);
	        item.setText(R.string.term_button_more);
	
	        item.setOnClickListener(new View.OnClickListener()
	        {
	            @Override
	            public void onClick(View v)
	            {
	                // With maxCount 4 and 7 items, clicks move the start from 0 to 3 (items 3 to
	                // 5); then 3 + 3 = 6 would overrun, so it becomes 7 - 1 - 4 + 2 = 4 (items 4
	                // to 6, the last full page); then 4 + 3 = 7 reaches the end and wraps to 0.
	                int nextCounter = counterForMore + maxCount - 1;
	
	                if (nextCounter >= counter)
	                {
	                    nextCounter = 0;
	                }
	                else if (nextCounter + maxCount - 1 > counter)
	                {
                        nextCounter = counter - 1 - maxCount + 2;
                    }
	
	                counterForMore = nextCounter;
	
	                // Shows maxCount - 1 items starting at counterForMore.
	                setVisibility(counterForMore, counterForMore + maxCount - 2);
	            }
	        });
		}
    }

    /**
     * Shows slots from to to inclusive and hides every other item slot, including unused ones.
     */
    private void setVisibility(int from, int to) 
    {
        Button item;

        for (int i = 0; i < MAX_COUNT - 1; i++)
        {
            if (i >= from && i <= to) 
            {
                item = getButtonByCounter(i);
                item.setVisibility(View.VISIBLE);    
            }
            else
            {
                item = getButtonByCounter(i);
                item.setVisibility(View.GONE);
            }
        }
    }
	
	public void enableHelp(View.OnClickListener onShowHelp)
	{
		ImageButton btnHelp = (ImageButton)findViewById(R.id.btnMenuHelp);
		btnHelp.setOnClickListener(onShowHelp);
		btnHelp.setVisibility(View.VISIBLE);
	}
	
	public void enableCustomButton(int imageResID, View.OnClickListener onShow)
	{
		ImageButton btn = (ImageButton)findViewById(R.id.btnCustomButton);
		btn.setOnClickListener(onShow);
		btn.setVisibility(View.VISIBLE);
		btn.setBackgroundResource(imageResID);
	}
	
	public void show(MenuListener customListner)
	{
		Show(getContext(), customListner);
	}

	public void Show(Context context, MenuListener customListner)
	{
		this.listner = customListner;
		
		// Each call replaces the listener; cancel only closes the dialog and tells the listener
		// nothing.
		Button buttonCancel = (Button)this.findViewById(R.id.dialogButtonCancel);
		buttonCancel.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				dismiss();
			}
		});

		show();
	}
}
