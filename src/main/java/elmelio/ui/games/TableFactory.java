package elmelio.ui.games;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a stats table (CustomStatsDialog) from a Content: a header row in the dark colour, then
 * the data rows, every second one tinted, as the main screen's scores table is drawn.
 */
public class TableFactory
{
	/** The cells of a table: an optional header and the rows, as text. */
	public static class Content
	{
		public String[] header = null;
		public List<String[]> rows = new ArrayList<String[]>();

		public Content()
		{
		}

		public Content(String... header)
		{
			this.header = header;
		}

		public Content addRow(String... cells)
		{
			rows.add(cells);
			return this;
		}
	}

	public static void fillTable(TableLayout table, Content content)
	{
		if (content == null)
			return;
		Context context = table.getContext();

		if (content.header != null)
		{
			TableRow headerRow = new TableRow(context);
			headerRow.setGravity(Gravity.LEFT);
			headerRow.setBackgroundColor(0xff481313);
			for (String text : content.header)
			{
				TextView view = new TextView(context);
				view.setGravity(Gravity.LEFT);
				view.setText(text);
				view.setTypeface(null, Typeface.BOLD);
				view.setTextColor(0xffffedb5);
				view.setPadding(2, 2, 2, 2);
				view.setTextSize(12);
				headerRow.addView(view);
			}
			table.addView(headerRow, new TableLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}

		boolean even = false;
		for (String[] cells : content.rows)
		{
			TableRow row = new TableRow(context);
			row.setGravity(Gravity.LEFT);
			if (even)
				row.setBackgroundColor(0x11000000);
			even = !even;
			for (String text : cells)
				StatsDialog.addCell(context, row, text);
			table.addView(row, new TableLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	public static void clearTable(TableLayout table)
	{
		table.removeAllViews();
	}
}
