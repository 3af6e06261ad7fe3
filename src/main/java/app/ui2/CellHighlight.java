package app.ui2;

/**
 * Activation states for a cell; None means no activation applies. Marker and HighlightRenderer
 * switch on the ordinals (0 Possible, 1 Selected, 2 Exclusive, 4 InDanger, 5 None), so the
 * order stays as it is.
 */
public enum CellHighlight
{
	Possible,
	Selected,
	Exclusive,
	// Nothing sets it; it keeps InDanger and None at ordinals 4 and 5.
	Marked,
	InDanger,
	None
}
