package elmelio.ui.games;

/**
 * What the panel beside the board shows; BoardGameSettings stores it as 0, 1, 2 in this order.
 */
public enum GameDashboardType
{
	Figures, Timer, History
}
