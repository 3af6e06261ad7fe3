/*
 * Categories an opening can be filed under; BoardGameOpening defaults to Base.
 */
package elmelio.games.board;

public enum OpeningCategory {
	Base,
	Open,
	SemiOpen,
	Closed
}
