package app.menu;

/**
 * Told which option of a DialogBuilder menu was picked: its position and the string id it shows.
 */
public interface OptionListener
{
	void onOptionSelected(int index, int resId);
}
