/*
 * Shows a statistics dialog: a description text plus a table filled from TableFactory Content. An
 * optional Next button swaps the table for other content. One showStats overload toggles between
 * two contents and the other cycles through an array. Both keep the displayed content in an inner
 * State object that the Next handler captures. getShowAction wraps the two-content overload in a
 * Runnable with no second content, so that dialog has no Next button.
 */
package elmelio.ui.games.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import elmelio.ui.CustomDialog;
import elmelio.ui.R;
import elmelio.ui.games.GameSettings;
import elmelio.ui.games.TableFactory;
import elmelio.ui.games.TableFactory.Content;
import elmelio.utility.GeneralListener;

public class CustomStatsDialog extends CustomDialog
{
	/**
	 * Layout used by the constructor; a change affects dialogs created after it.
	 */
	public static int ViewID = R.layout.custom_stats_dialog;
	public static GeneralListener OnShow = null;

	public static Runnable getShowAction(
			final Context context,
			final GameSettings settings,
			final String description,
			final Content data,
			final GeneralListener resetListener)
	{
		final Runnable action = new Runnable()
		{
			public void run()
			{
				CustomStatsDialog.showStats(
						context,
						settings,
						description,
						data,
						null,
						resetListener);
			}
		};

		return action;
	}

	/**
	 * Inner class, so it is created through a dialog instance as dialog.new State(...).
	 */
	final class State
	{
		public Content[] data = null;
		public Content currentData;
		public int index = 0;

		public State(Content data) { this.currentData = data; }
		public State(Content[] data) { this.data = data; }

		/**
		 * Advances the index modulo the array length and makes that entry current. For example,
		 * with three entries the index goes 0, 1, 2, 0. With a single entry the index stays 0 and
		 * the same content returns.
		 */
		public Content change()
		{
			if (this.data != null && this.data.length > 1)
				this.index = (this.index + 1) % this.data.length;

			currentData = this.data[index];
			return currentData;
		}

		/**
		 * Toggles between the two contents: if data is showing it moves to dataNext, otherwise it
		 * moves back to data.
		 */
		public void change(Content data, Content dataNext)
		{
			if (this.currentData == data)
				this.currentData = dataNext;
			else
				this.currentData = data;
		}
	}

	public CustomStatsDialog(Context context)
	{
		super(context, ViewID, R.drawable.message_box);
	}

	public static void showStats(
			final Context context,
			final GameSettings settings,
			final String description,
			final Content data,
			final Content dataNext,
			final GeneralListener resetListener)
	{
		final CustomStatsDialog dialog = new CustomStatsDialog(context);
		final TextView text = (TextView) dialog.findViewById(R.id.message);
		text.setText(description);
		dialog.setCenterButton(R.string.term_button_ok);

		final TableLayout table = (TableLayout) dialog.findViewById(R.id.gridStatsDetails);
		TableFactory.fillTable(table, data);

		// Without a second content the Next button keeps its layout visibility and gets no
		// handler.
		if (dataNext != null) {
			final State currentData = dialog.new State(data);
			Button btnNext = (Button)dialog.findViewById(R.id.dialogButtonNext);
			btnNext.setVisibility(View.VISIBLE);
			btnNext.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					// The table is cleared before refilling, so rows from the previous content do
					// not remain.
					currentData.change(data, dataNext);
					TableFactory.clearTable(table);
					TableFactory.fillTable(table, currentData.currentData);
				}
			});
		}

		dialog.show();
	}

	public static void showStats(
			final Context context,
			final GameSettings settings,
			final String description,
			final Content[] data,
			final GeneralListener resetListener)
	{
		final CustomStatsDialog dialog = new CustomStatsDialog(context);
		final TextView text = (TextView) dialog.findViewById(R.id.message);
		text.setText(description);
		dialog.setCenterButton(R.string.term_button_ok);

		final TableLayout table = (TableLayout) dialog.findViewById(R.id.gridStatsDetails);
		// The first entry is shown at once, and State starts at index 0, so the first Next click
		// shows entry 1.
		TableFactory.fillTable(table, data[0]);

		// Any non-empty array shows the Next button, including a single entry, for which each
		// click reloads the same table.
		if (data.length > 0) {
			final State state = dialog.new State(data);
			Button btnNext = (Button)dialog.findViewById(R.id.dialogButtonNext);
			btnNext.setVisibility(View.VISIBLE);
			btnNext.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					state.change();
					TableFactory.clearTable(table);
					TableFactory.fillTable(table, state.currentData);
				}
			});
		}
		dialog.show();
	}
}
