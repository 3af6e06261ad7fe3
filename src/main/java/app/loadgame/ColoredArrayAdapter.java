/*
 * A string adapter that sets colors on the TextView rows that ArrayAdapter builds. Dropdown rows
 * get both the text and the background color, while the collapsed view gets only the text color.
 */
package app.loadgame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public final class ColoredArrayAdapter extends ArrayAdapter<String> {

    /**
     * Both colors are read again on each getView and getDropDownView call, so a change applies to
     * rows bound afterwards. Until set, both are 0, which as an ARGB int is fully transparent.
     */
    public int textColor;
    public int backgroundColor;

    public ColoredArrayAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        // The cast holds only if the layout passed to the constructor produces a TextView row.
        TextView tv = (TextView) view;
        tv.setTextColor(this.textColor);
        tv.setBackgroundColor(this.backgroundColor);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView tv = (TextView) view;

        tv.setTextColor(this.textColor);

        return view;
    }
}
