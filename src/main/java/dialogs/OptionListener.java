package dialogs;

/**
 * Told which option of a DialogBuilder menu was picked: its position and the string id it shows.
 */
public interface OptionListener
{
	void onOption(int index, int resId);
}
