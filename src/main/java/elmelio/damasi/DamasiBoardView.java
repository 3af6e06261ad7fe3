/*
 * Renders a checkers board whose squares are HighlightRenderer markers, styled from the current
 * board theme. createCell builds each marker's drawables and shared highlight colours, layoutCells
 * gives it bounds on a square grid, and drawCells paints highlighted markers in two passes. Pieces
 * get drawables chosen by colour and queen flag, and getCellDescription turns a square into text
 * such as "C-8, white". The skin is fetched lazily and cached in a field, and the context-only
 * constructor clears it after initialize so the next getSkin call reloads it.
 */
package elmelio.damasi;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;

import app.checkers.game.BoardThemes;
import app.checkers.game.HighlightRenderer;
import app.ui2.CellHighlight;
import app.ui2.DpUtils;

import elmelio.games.board.FigureColor;
import elmelio.games.board.GameBoardCellType;
import elmelio.games.checkers.Checker;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.CheckersBoardData;

import java.util.ArrayList;
import java.util.Hashtable;

import elmelio.games.board.BoardPosition;

import elmelio.ui.games.CustomDraw;
import elmelio.ui.games.Marker;

import boardview.BaseBoardView;
import theme.BoardLayout;

import board.BoardPainter;

public class DamasiBoardView extends BaseBoardView {

    /**
     * The border shows when fromUser is true or when the skin asks for it; a false argument falls
     * back to the skin's setting. Sizes, labels and the position font are then recomputed before
     * the redraw.
     */
    public final void applyBorderSetting(boolean fromUser) {
        borderVisible = fromUser || getSkin().borderStyle == BoardLayout.BorderStyle.WITH_BORDER;

        layoutCells();
        updateLabels();

        updateCellSizes();
        positionsPaint.setTextSize(getPositionsFontSize());

        invalidate();
    }

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public final void setFlipped(boolean flipped)
	{
        // Rotating the whole view by 180 degrees turns cells, pieces and labels together, so no
        // coordinates are mirrored here; only sizes and layout are refreshed.
        try {
            if (flipped)
                setRotation(180);
            else
                setRotation(0);

            this.flipped = flipped;

            updateCellSizes();
            layoutCells();
            updateLabels();
        } catch (Exception e) {
        }
	}

	@Override
	public final void createPainter()
	{
		painter = new BoardPainter(this,
				getSkin().boardRes, getSkin().lightCellRes, getSkin().darkCellRes,
				getSkin().firstColor, getSkin().lightColor);
	}

	@Override
	public final void setCellState(BoardPosition position, CellHighlight state) {
        // Cells are indexed row first (VerPos), then column (HorPos); highlights maps the marker
        // back to its board position.
        Marker cell = getCells()[position.VerPos][position.HorPos];
        highlights.put(cell, position);

        cell.setState(state);
    }

	public BoardLayout skin = null;

	public BoardLayout getSkin() {
		// The theme is looked up only while the field is null and stays cached until something
		// resets it.
		if (skin == null)
            skin = BoardThemes.getInstance(getContext()).current();

		return skin;
	}

	@Override
	public final void layoutCells() {
		int cellSize = getCellSize();
		int cellMargin = getCellsMarginSize();
		int cellCount = getCellCount();
		int totalSize = cellSize + cellMargin;

		for (int i = 0; i < cellCount; i++) {
			for (int j = 0; j < cellCount; j++) {
				// Each cell is cellSize wide and offset by the margin on both sides. Example:
				// cellSize 60, margin 2, cell (1,2) gives left 120, top 60 and Rect(122, 62, 182,
				// 122).
				int left = j * cellSize;
				int top = i * cellSize;

				Rect drawRect = new Rect(left + cellMargin, top + cellMargin, left + totalSize, top + totalSize);
				getCells()[i][j].setBounds(drawRect);
			}
		}
	}

    @Override
	public final void drawCells(Canvas canvas) {
        // 先绘制其他状态的单元格（跳过None、Selected和Exclusive），
        // 再绘制Selected和Exclusive，使它们位于最上层。
        for (int i = 0; i < getCellCount(); i++) {
            for (int j = 0; j < getCellCount(); j++) {
                CellHighlight state = getCells()[i][j].state;
                // Cells in the None state are drawn in neither pass.
                if (state != CellHighlight.None &&
                        state != CellHighlight.Selected &&
                        state != CellHighlight.Exclusive) {
                    getCells()[i][j].DrawWithPaint(canvas);
                }
            }
        }

        for (int i = 0; i < getCellCount(); i++) {
            for (int j = 0; j < getCellCount(); j++) {
                CellHighlight state = getCells()[i][j].state;
                if (state == CellHighlight.Selected || state == CellHighlight.Exclusive) {
                    getCells()[i][j].DrawWithPaint(canvas);
                }
            }
        }
	}

	@Override
	public final String getCellDescription(int x, int y)
	{
		// The column letter comes from ASCII 65 plus x, and rows count from the bottom. Example: x
		// 2, y 0 on an 8-cell board gives "C-8".
		String str = Character.toString((char) (x + 65)) + "-" + Integer.toString(getCellCount() - y);

		// With no board attached, only the coordinate text is returned.
		CheckersBoardData board = this.board;
		if (board != null)
		{
			CheckersBoardCell cellState = board.Table[y][x];
            // Squares of type White get no description at all, so the caller receives null.
            if (cellState.CellType == GameBoardCellType.White)
                return null;

			Checker piece = cellState.piece;
			if (piece != null)
			{
				if (piece.Color == FigureColor.WHITE)
					str += ", " + getResources().getString(R.string.term_piece_white);
				else
					str += ", " + getResources().getString(R.string.term_piece_black);

				if (piece.IsQueen)
					str += ", " + getResources().getString(R.string.term_piece_queen);
			}
		}

		return str;
	}

	@Override
	public final Marker createCell(Context context, int x, int y) {
		// A square is dark when x + y is odd: (0,0) is light and (1,0) is dark.
		boolean isDark = (x + y) % 2 == 1;

        HighlightRenderer view = new HighlightRenderer();

        view.hintDrawable = null;
        view.moveDrawable = null;
        view.selectedDrawable = null;

        view.zOrder = Math.max(1, (int)DpUtils.dpToPx(context, 1));
        // 2像素的边框宽度改为3像素
		if (view.zOrder == 2)
			view.zOrder = 3;
		
        // 这些字段是静态的
        BoardLayout b = BoardThemes.getInstance(context).current();
        // These colours are static, so every createCell call overwrites them for all renderers
        // with the theme current at that moment.
        HighlightRenderer.colorHint = b.firstColor;
        HighlightRenderer.colorSelected = b.highlightColor;
        HighlightRenderer.colorCopy = b.secondColor;
        HighlightRenderer.colorMove = b.lightColor;

        if (isDark) {
            // mutate gives each cell its own drawable state, so changing one cell's drawable
            // leaves the other cells unchanged. Dark squares always get all four drawables.
            view.hintDrawable = view.drawable = context.getResources().getDrawable(b.darkCellRes).mutate();
            view.selectedDrawable = context.getResources().getDrawable(b.darkBorderLighterRes).mutate();
            view.moveDrawable = context.getResources().getDrawable(b.darkBorderDarkerRes).mutate();
            view.idleDrawable = context.getResources().getDrawable(b.darkCellRes).mutate();
        } else {
            // For light squares, a resource id of zero or below skips that drawable. hint,
            // selected and move then stay null, as set above.
            if (b.lightCellRes > 0)
                view.hintDrawable = view.drawable = context.getResources().getDrawable(b.lightCellRes).mutate();
            if (b.lightBorderLighterRes > 0)
                view.selectedDrawable = context.getResources().getDrawable(b.lightBorderLighterRes).mutate();
            if (b.lightBorderDarkerRes > 0)
                view.moveDrawable = context.getResources().getDrawable(b.lightBorderDarkerRes).mutate();
            if (b.lightCellRes > 0)
                view.idleDrawable = context.getResources().getDrawable(b.lightCellRes).mutate();
        }

		// 应用初始单元格状态
        view.setState(CellHighlight.None);

        return view;
	}

    @Override
    public final CustomDraw createPieceView(Checker piece) {
        // Any colour other than BLACK uses the white resources.
        if (piece.IsQueen)
            return piece.Color == FigureColor.BLACK ? new CustomDraw(this, getSkin().blackKingRes) :
                                                 new CustomDraw(this, getSkin().whiteKingRes);
        else
            return piece.Color == FigureColor.BLACK ? new CustomDraw(this, getSkin().blackFigureRes) :
                                                 new CustomDraw(this, getSkin().whiteFigureRes);
	}

	/**
	 * Unlike the context-only constructor, this one resets no fields and runs no initialize call
	 * of its own.
	 */
	public DamasiBoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DamasiBoardView(Context context) {
		super(context);

        // The fields are reset before initialize runs, so it starts from known defaults such as a
        // 480 by 480 board and no highlights.
        layoutDone = false;
        painter = null;
        borderVisible = true;
        boardWidth = 480;
        boardHeight = 480;
        flipped = false;
        positionsPaint = getPositionsPaint();
        backgroundImage = null;
        boardImage = null;
        labelsImage = null;
        piecesImage = null;
        overlayImage = null;
        highlights = new Hashtable<>();
        getFPSPaint();
        new CustomDraw(this, R.drawable.btn_cancel);
        selectedCell = null;
        lastMoveCell = null;
        new ArrayList<>();
        boardListener = null;
        animating = false;
        pieceViews = new ArrayList<>();
        initialize(context);

        // initialize() 之后重新清空皮肤和棋盘
        skin = null;
        // A null skin makes the next getSkin call fetch the theme again. A null board makes
        // getCellDescription return bare coordinates until a board is assigned.
        board = null;
	}
}
