/*
 * A board editor for laying out a damasi position. getBoardView creates the view and the board
 * data, from the saved composition or the default layout, and registers itself to receive cell
 * taps. Each tap in OnCellSelected removes, selects, moves or copies a figure according to
 * CompositionOperation. It changes the view and the data together so the two stay the same, and
 * selectedPosition carries the chosen cell from one tap to the next. getComposedBoard turns the
 * data into a string for saving. getBoardView has to run first, because the other methods use the
 * view and data it sets.
 */
package elmelio.damasi;

import android.content.Context;
import android.view.View;

import elmelio.games.board.BoardPosition;
import elmelio.games.checkers.Checker;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.ClassicCheckersBoardData;
import elmelio.games.damasi.DamasiBoardData;
import elmelio.ui.CellActivationStyle;
import elmelio.ui.games.BoardCellSelectedListener;
import elmelio.ui.games.BoardCompositionManager;
import elmelio.ui.games.BoardGameSettings;
import elmelio.ui.games.SavedBoardGame;
import elmelio.utility.StringUtils;

public class DamasiCompositionManager extends BoardCompositionManager implements BoardCellSelectedListener
{
  /**
   * The default layout, parsed by DamasiBoardData when there is no saved composition, when the
   * saved one fails to parse, and on every refresh.
   */
  static final String DATA_DEFAULT = "________bbbbbbbbbb_bbbbb__B_________W___wwww_wwwwwwwwwww________";
	
  ClassicCheckersBoardData data = null;
  DamasiBoardView view = null;
  
  /**
   * The cell chosen by an earlier tap. Null means the next tap on a figure selects it rather than
   * moving or copying.
   */
  BoardPosition selectedPosition = null;
  
  public DamasiCompositionManager(BoardGameSettings settings)
  {
    this.settings = settings;
  }
  
  @Override
  public View getBoardView(Context context) {
    //Init
    view = new DamasiBoardView(context);
    view.OnCellSelected = this;
    
    //Prepare board composition data
    try
    {
      // A saved composition takes precedence over the default. If the saved one cannot be parsed,
      // the error is printed and the default is used.
      if (!StringUtils.IsNullOrEmpty(this.settings.getLastCompositionData()))
      {
        try
        {
          this.data = new DamasiBoardData(this.settings.getLastCompositionData());
        }
        catch(Exception ex)
        {
          ex.printStackTrace();
          this.data = new DamasiBoardData(DATA_DEFAULT);
        }
      }
      else
        this.data = new DamasiBoardData(DATA_DEFAULT);
      
      //Build board
      view.BuildBoard(this.data);
    }
    catch(Exception ex)
    {
      // If even the default layout fails, the error is printed and the view is still returned,
      // possibly without figures.
      ex.printStackTrace();
    }
    
    return view;
  }
  
  @Override
  public void RefreshBoardView(Context context) {
    try
    {
      // A refresh always goes back to the default layout and drops both the saved composition and
      // any edits made since.
      this.data = new DamasiBoardData(DATA_DEFAULT);
      view.RemoveAllFigures();
      view.BuildBoard(this.data);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public SavedBoardGame getComposedBoard() {
    SavedBoardGame game = new SavedBoardGame();
    // A composed board is always saved with whites to move first.
    game.BeginWhites = true;
    game.BoardData = this.data.SaveToString();
    
    return game;
  }

  @Override
  public void OnCellSelected(int xCellPos, int yCellPos) 
  {
    try
    {
      BoardPosition pos = new BoardPosition(xCellPos, yCellPos);
      // Old highlights are cleared on every tap, so only the cell selected by this tap stays
      // highlighted.
      view.DeactivateAllCells();
      
      // Remove mode ignores the selection, and a tap on an empty cell changes nothing.
      if (this.CompositionOperation == CompositionFigureOperation.Remove)
      {
        //Remove figure
        if (view.HasFigure(xCellPos, yCellPos))
        {
          this.selectedPosition = null;
          view.RemoveFigure(xCellPos, yCellPos, true);
            
          //Remove from data
          this.data.GetCell(pos).RemoveChecker();
        }
      }
      else
      {
        //Select, move or copy
        if (this.selectedPosition == null)
        {
          //Select
          if (view.HasFigure(xCellPos, yCellPos))
          {
            view.ActivateCell(pos, CellActivationStyle.Selected);
            this.selectedPosition = pos;
          }
          else
            this.selectedPosition = null;
        }
        else
        {
          //Move
          if (this.CompositionOperation == CompositionFigureOperation.Move)
          {
            if (!view.HasFigure(xCellPos, yCellPos))
            {
              // Moves happen only onto empty cells; the view moves first, then the data takes the
              // checker off its old cell and puts it on the new one.
              view.MoveChecker(this.selectedPosition, pos);
            
              //Remove and add to data
              Checker figure = this.data.GetCell(this.selectedPosition).getChecker();
            
              this.data.GetCell(this.selectedPosition).RemoveChecker();
              this.data.GetCell(pos).AddChecker(figure);
            }
            
            // The selection follows the tapped cell even when it was occupied. In Move mode: tap
            // (2,3) with a figure, then the empty (4,5), and the figure moves with (4,5) selected;
            // tapping an occupied (5,6) next only moves the selection there.
            view.ActivateCell(pos, CellActivationStyle.Selected);
            this.selectedPosition = pos;
          }
          else if (this.CompositionOperation == CompositionFigureOperation.Copy)
          {
            if (!view.HasFigure(xCellPos, yCellPos))
            {
              Checker figure = this.data.GetCell(this.selectedPosition).getChecker();
                
              int checkersCount = 0;
              // Counts checkers of the copied figure's colour on the whole board. With 16 already
              // present the copy is refused and a message is sent; with 15, the copy makes it 16.
              for (CheckersBoardCell cell : this.data.CellList)
              {
                if (cell.getChecker() != null && cell.getChecker().Color == figure.Color)
                  checkersCount++;
              }
                
              if (checkersCount < 16)
              {
                //Copy
                Checker newChecker = new Checker(figure.Color);
                newChecker.IsQueen = figure.IsQueen;
                  
                this.data.GetCell(pos).AddChecker(newChecker);
                view.AddChecker(newChecker, pos, true);
              }
              else
              {
                if (OnSendMessage != null)
                  OnSendMessage.OnSendMessage(R.string.term_message_composition_to_many);
              }
            }
            
            view.ActivateCell(pos, CellActivationStyle.Selected);
            this.selectedPosition = pos;
          }
        }
      }
    }
    catch(Exception ex) { }
  }
}
