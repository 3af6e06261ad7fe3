package elmelio.ui.games;

import elmelio.utility.DateTime;

import java.io.Serializable;

/**
 * Serializable record of one game. Every field has a non-null default.
 */
public class SavedBoardGame implements Serializable {

    // ====================================================
    // Fields
    // ====================================================

    /**
     * Title of the board game.
     */
    public String Title;

    /**
     * Board description.
     */
    public String Description;

    /**
     * Opponent name.
     */
    public String OpponentName;

    /**
     * Opponent ELO.
     */
    public float OpponentELO;

    /**
     * Time in milliseconds on moment of board game creation.
     */
    public long Created;

    /**
     * Duration of white player.
     */
    public long WhitePlayerDuration;

    /**
     * Duration of black player.
     */
    public long BlackPlayerDuration;

    /**
     * Is single player game
     */
    public boolean IsSinglePlayer;

    /**
     * Am I white
     */
    public boolean MyColorIsWhite;

    /**
     * Who begins the game
     */
    public boolean BeginWhites;

    /**
     * Contains board data.
     */
    public String BoardData;

    /**
     * Contains game history.
     */
    public String History;

    /**
     * Contains custom data.
     */
    public String CustomData;


    // ====================================================
    // Constructors
    // ====================================================

    public SavedBoardGame() {
        // Strings start empty rather than null, so a new game can be copied or serialized without
        // null checks.
        this.Title = "";
        this.Description = "";
        this.OpponentName = "";
        this.OpponentELO = 0;
        // Creation time is set to the current clock time, in milliseconds.
        this.Created = DateTime.now().date.getTime();
        this.WhitePlayerDuration = 0;
        this.BlackPlayerDuration = 0;
        this.IsSinglePlayer = true;
        this.MyColorIsWhite = true;
        this.BeginWhites = true;
        this.BoardData = "";
        this.History = "";
        this.CustomData = "";
    }

}
