package elmelio.ui;

/**
 * Activation states for a cell; None means no activation applies.
 */
public enum CellActivationStyle
{
	Possible,
	Selected,
	Exclusive,
	InDanger,
	None
}
