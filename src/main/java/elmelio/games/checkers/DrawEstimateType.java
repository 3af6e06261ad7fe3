/*
 * Draw-estimate kinds: None plus levels L3, L5, L15 and L16.
 */
package elmelio.games.checkers;

public enum DrawEstimateType {
	None,
	L3,
	L5,
	L15,
	L16
};
