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

import checkers.ai.CheckersBoard;
import checkers.engine.Board;
import checkers.engine.CellState;
import checkers.engine.Piece;

import java.util.ArrayList;
import java.util.Hashtable;

import model.BoardPosition;
import model.PieceColor;
import model.CellColor;

import elmelio.ui.games.CustomDraw;
import elmelio.ui.games.Marker;

import util.StringBuilderUtils;

import boardview.BaseBoardView;
import boardview.BoardLayout;

import painting.BoardPainter;

public class DamasiBoardView extends BaseBoardView {

    /**
     * The border shows if the caller asks for it or the skin defaults to WITH_BORDER.
     */
    public final void applyBorderSetting(boolean fromUser) {
        borderVisible = fromUser || getSkin().borderStyle == BoardLayout.BorderStyle.WITH_BORDER;

        // Layout, labels, sizes and label font are all redone, then a redraw is requested.
        layoutCells();
        updateLabels();

        updateCellSizes();
        positionsPaint.setTextSize(getPositionsFontSize());

        invalidate();
    }

	/**
	 * View.setRotation exists from API 11 onward, hence the TargetApi annotation.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public final void setFlipped(boolean flipped)
	{
        // Any exception is ignored, so a failed flip leaves the view as it was.
        try {
            if (flipped)
                setRotation(180);
            else
                setRotation(0);

            // The flag is set only after the rotation call has succeeded.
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
				getSkin().boardBackground, getSkin().lightCell, getSkin().darkCell,
				getSkin().frameColor, getSkin().labelColor);
	}

	@Override
	public final void setCellState(BoardPosition position, CellHighlight state) {
        // Cells are indexed row first, [y][x].
        Marker cell = getCells()[position.y][position.x];
        // Records which board position this marker stands for.
        cellPositions.put(cell, position);

        cell.setState(state);
    }

	public BoardLayout skin = null;

	/**
	 * The skin is loaded lazily and cached; set skin to null to re-read the current theme.
	 */
	public BoardLayout getSkin() {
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
				// The margin shifts the whole grid rather than spacing cells apart: with cellSize
				// 60 and margin 10, column 1 spans 70 to 130.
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
                if (state != CellHighlight.None &&
                        state != CellHighlight.Selected &&
                        state != CellHighlight.Exclusive) {
                    getCells()[i][j].draw(canvas);
                }
            }
        }

        for (int i = 0; i < getCellCount(); i++) {
            for (int j = 0; j < getCellCount(); j++) {
                CellHighlight state = getCells()[i][j].state;
                if (state == CellHighlight.Selected || state == CellHighlight.Exclusive) {
                    getCells()[i][j].draw(canvas);
                }
            }
        }
	}

	@Override
	public final String getCellDescription(int x, int y)
	{
		// Adding 65 maps column 0 to 'A', and rows count from the bottom: on 8 cells, (0,0) gives
		// "A-8".
		String str = StringBuilderUtils.concat("", Character.toString((char) (x + 65)), "-",
				Integer.toString(getCellCount() - y));

		// A local copy means the null check and the use see the same reference.
		Board board = this.board;
		if (board != null)
		{
			CellState cellState = board.getCellState(x, y);
            // Light cells get no description; with no board, only the coordinate is returned.
            if (cellState.cellColor == CellColor.White)
                return null;

			Piece piece = cellState.piece;
			if (piece != null)
			{
				if (piece.color == PieceColor.WHITE)
					str += ", " + ads.AdPreferences.dateHelper.m_resources.getString(R.string.term_piece_white);
				else
					str += ", " + ads.AdPreferences.dateHelper.m_resources.getString(R.string.term_piece_black);

				if (piece.isQueen)
					str += ", " + ads.AdPreferences.dateHelper.m_resources.getString(R.string.term_piece_queen);
			}
		}

		return str;
	}

	@Override
	public final Marker createCell(Context context, int x, int y) {
		// A cell is dark when x+y is odd, so (1,0) is dark and (0,0) is light.
		boolean isDark = (x + y) % 2 == 1;

        HighlightRenderer view = new HighlightRenderer();

        view.normalDrawable = null;
        view.highlightDrawable = null;
        view.selectedDrawable = null;

        // Never below 1 pixel, even when 1dp truncates to 0.
        view.borderWidth = Math.max(1, (int)DpUtils.dpToPx(context, 1));
        // 2像素的边框宽度改为3像素
		if (view.borderWidth == 2)
			view.borderWidth = 3;
		
        // 这些字段是静态的
        BoardLayout b = BoardThemes.getInstance(context).current();
        view.frameColor = b.frameColor;
        view.selectedColor = b.selectedColor;
        view.exclusiveColor = b.exclusiveColor;
        view.moveColor = b.moveColor;

        if (isDark) {
            // mutate() gives each cell its own drawable state, so changing one cell leaves the
            // others alone.
            view.normalDrawable = view.currentDrawable = context.getResources().getDrawable(b.darkCell).mutate();
            view.selectedDrawable = context.getResources().getDrawable(b.darkCellSelected).mutate();
            view.highlightDrawable = context.getResources().getDrawable(b.darkCellHighlight).mutate();
            view.defaultDrawable = context.getResources().getDrawable(b.darkCell).mutate();
        } else {
            // An id of 0 means the theme has no light-cell image, and the field stays null.
            if (b.lightCell > 0)
                view.normalDrawable = view.currentDrawable = context.getResources().getDrawable(b.lightCell).mutate();
            if (b.lightCellSelected > 0)
                view.selectedDrawable = context.getResources().getDrawable(b.lightCellSelected).mutate();
            if (b.lightCellHighlight > 0)
                view.highlightDrawable = context.getResources().getDrawable(b.lightCellHighlight).mutate();
            if (b.lightCell > 0)
                view.defaultDrawable = context.getResources().getDrawable(b.lightCell).mutate();
        }

		// 应用初始单元格状态
        view.setState(CellHighlight.None);

        return view;
	}

    @Override
    public final CustomDraw createPieceView(Piece piece) {
        // Any colour other than BLACK gets the white artwork.
        if (piece.isQueen)
            return piece.color == PieceColor.BLACK ? new CustomDraw(this, getSkin().blackQueen) :
                                                 new CustomDraw(this, getSkin().whiteQueen);
        else
            return piece.color == PieceColor.BLACK ? new CustomDraw(this, getSkin().blackPiece) :
                                                 new CustomDraw(this, getSkin().whitePiece);
	}

	public CheckersBoard board = null;
	
	/**
	 * This constructor skips the field setup done in the one-argument constructor.
	 */
	public DamasiBoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DamasiBoardView(Context context) {
		super(context);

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
        cellPositions = new Hashtable<>();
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
        // The board stays unset until a caller assigns one.
        board = null;
	}
}
