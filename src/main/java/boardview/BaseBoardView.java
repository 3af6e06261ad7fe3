package boardview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import app.ui2.CellHighlight;

import board.BoardPainter;

import elmelio.games.board.BoardPosition;
import elmelio.games.checkers.Checker;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.ui.games.BoardListener;
import elmelio.ui.games.CustomDraw;
import elmelio.ui.games.Marker;

/**
 * The board view: a square of size x size cells (Marker), each with its highlight state and the
 * piece on it, and a piece sprite (CustomDraw) per occupied cell. Cells and sprites are indexed
 * [row][column], row 0 at the top. Under them the painter draws the board, the frame and the
 * coordinate labels; the frame takes a margin of half a cell around the cells while
 * borderVisible.
 */
public abstract class BaseBoardView extends View
{
	public static final int DEFAULT_CELL_COUNT = 8;
	public static final long MOVE_ANIMATION_MS = 250;

	public boolean borderVisible = true;
	public Paint positionsPaint;
	public boolean flipped = false;
	public BoardPainter painter;
	/** The cells given a highlight state, and the board position each stands for. */
	public Hashtable<Marker, BoardPosition> highlights = new Hashtable<Marker, BoardPosition>();
	public boolean layoutDone = false;
	/** The size measured when the layout gives no size of its own. */
	public int boardWidth = 480;
	public int boardHeight = 480;
	public Bitmap backgroundImage, boardImage, labelsImage, piecesImage, overlayImage;
	public Marker selectedCell, lastMoveCell;
	public BoardListener boardListener;
	public boolean animating = false;
	public ArrayList<ValueAnimator> pieceViews = new ArrayList<ValueAnimator>();

	/** Cells per side. */
	public int size = DEFAULT_CELL_COUNT;
	public Marker[][] cells;
	public CustomDraw[][] figures;
	/** The position shown, as the last setBoard gave it. */
	public CheckersBoardData board;

	/** The game screen this view reports to. */
	public BoardListener screen;
	/** Handles touches before the view's own tap handling; input.TouchHandler maps them to cells. */
	public View.OnTouchListener touchHandler;
	/** The auto-play driver (board.BoardController) when auto-play runs. */
	public Object controller;
	/** Set by a game screen while a capture series continues. */
	public boolean chainMove = false;

	private int cellSize = 0;
	private int marginSize = 0;

	/**
	 * For subclasses that set their fields first and then call initialize themselves.
	 */
	public BaseBoardView(Context context)
	{
		super(context);
	}

	/**
	 * The constructor layout inflation uses: the view comes out ready to draw.
	 */
	public BaseBoardView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		positionsPaint = getPositionsPaint();
		initialize(context);
	}

	/**
	 * Creates the cells, the empty sprite grid and the painter.
	 */
	public void initialize(Context context)
	{
		if (positionsPaint == null)
			positionsPaint = getPositionsPaint();
		if (highlights == null)
			highlights = new Hashtable<Marker, BoardPosition>();
		if (pieceViews == null)
			pieceViews = new ArrayList<ValueAnimator>();
		initCells();
		figures = new CustomDraw[size][size];
		createPainter();
		setClickable(true);
		setFocusable(true);
	}

	/**
	 * A new cell for every square; the pieces on the old cells are not kept.
	 */
	public void initCells()
	{
		Context context = getContext();
		cells = new Marker[size][size];
		for (int y = 0; y < size; y++)
			for (int x = 0; x < size; x++)
				cells[y][x] = createCell(context, x, y);
		highlights.clear();
	}

	public abstract void createPainter();

	public abstract Marker createCell(Context context, int x, int y);

	public abstract CustomDraw createPieceView(Checker piece);

	public Marker[][] getCells()
	{
		return cells;
	}

	public CustomDraw[][] getFigures()
	{
		return figures;
	}

	public int getCellCount()
	{
		return size;
	}

	public int getCellSize()
	{
		return cellSize;
	}

	public int getCellsMarginSize()
	{
		return marginSize;
	}

	public float getPositionsFontSize()
	{
		return Math.max(1, marginSize * 2 / 3);
	}

	public Paint getPositionsPaint()
	{
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFakeBoldText(true);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		return paint;
	}

	public Paint getFPSPaint()
	{
		Paint paint = new Paint();
		paint.setColor(Color.RED);
		paint.setTextSize(20);
		return paint;
	}

	/**
	 * The cell size and margin for the view's current size: with the frame a cell is a
	 * (size + 1)th of the side, leaving half a cell of margin each side; without it the cells fill
	 * the side.
	 */
	public void updateCellSizes()
	{
		int side = Math.min(getWidth(), getHeight());
		if (side <= 0)
			side = Math.min(boardWidth, boardHeight);
		cellSize = borderVisible ? side / (size + 1) : side / size;
		marginSize = (side - cellSize * size) / 2;
	}

	/**
	 * Sets each cell's bounds: row y, column x at margin + (x, y) * cellSize.
	 */
	public void layoutCells()
	{
		for (int y = 0; y < size; y++)
		{
			for (int x = 0; x < size; x++)
			{
				int left = marginSize + x * cellSize;
				int top = marginSize + y * cellSize;
				cells[y][x].setBounds(new Rect(left, top, left + cellSize, top + cellSize));
			}
		}
	}

	/**
	 * Rebuilds the painter's images (board, frame and labels) for the current size.
	 */
	public void updateLabels()
	{
		if (painter != null && getWidth() > 0)
			painter.arrange(getWidth(), getHeight(), borderVisible ? marginSize : 0, cellSize, size, borderVisible, flipped);
		invalidate();
	}

	/**
	 * Puts every sprite on its cell, a tenth of a cell in from each side.
	 */
	public void arrangeFigures()
	{
		for (int y = 0; y < size; y++)
			for (int x = 0; x < size; x++)
				if (figures[y][x] != null)
					arrangeFigure(figures[y][x], x, y);
	}

	protected void arrangeFigure(CustomDraw figure, int x, int y)
	{
		Rect r = getCellRect(x, y);
		int inset = cellSize / 10;
		figure.arrange(r.left + inset, r.top + inset, cellSize - 2 * inset);
	}

	public Rect getCellRect(int x, int y)
	{
		int left = marginSize + x * cellSize;
		int top = marginSize + y * cellSize;
		return new Rect(left, top, left + cellSize, top + cellSize);
	}

	/**
	 * The cell under a point in the view's own coordinates (a turned view gets them turned
	 * already), or null outside the cells.
	 */
	public BoardPosition getCellAt(float px, float py)
	{
		if (cellSize <= 0)
			updateCellSizes();
		if (cellSize <= 0)
			return null;
		int x = (int) Math.floor((px - marginSize) / cellSize);
		int y = (int) Math.floor((py - marginSize) / cellSize);
		if (x < 0 || y < 0 || x >= size || y >= size)
			return null;
		return new BoardPosition(x, y);
	}

	/**
	 * Turns the board upside down (the black side at the bottom).
	 */
	public void setFlipped(boolean flipped)
	{
		setRotation(flipped ? 180 : 0);
		this.flipped = flipped;
		updateCellSizes();
		layoutCells();
		updateLabels();
	}

	public void setCellState(BoardPosition position, CellHighlight state)
	{
		Marker cell = cells[position.VerPos][position.HorPos];
		highlights.put(cell, position);
		cell.setState(state);
	}

	public void highlight(BoardPosition position, CellHighlight state)
	{
		setCellState(position, state);
		if (state == CellHighlight.Selected)
			selectedCell = cells[position.VerPos][position.HorPos];
		invalidate();
	}

	/**
	 * Every highlighted cell goes back to None.
	 */
	public void clearHighlights()
	{
		Enumeration<Marker> keys = highlights.keys();
		while (keys.hasMoreElements())
			keys.nextElement().setState(CellHighlight.None);
		highlights.clear();
		selectedCell = null;
		invalidate();
	}

	public void clearSelection()
	{
		clearHighlights();
	}

	/**
	 * Shows the pieces of the given board, replacing whatever was shown.
	 */
	public void setBoard(CheckersBoardData data)
	{
		this.board = data;
		clearBoard();
		if (data == null || data.Table == null)
			return;
		for (int y = 0; y < size && y < data.Table.length; y++)
		{
			for (int x = 0; x < size && x < data.Table[y].length; x++)
			{
				CheckersBoardCell cell = data.Table[y][x];
				if (cell != null && cell.piece != null)
				{
					cells[y][x].setPiece(cell.piece);
					placeFigure(createPieceView(cell.piece), x, y, false);
				}
			}
		}
		invalidate();
	}

	/**
	 * Removes every piece from the view.
	 */
	public void clearBoard()
	{
		endAnimations();
		for (int y = 0; y < size; y++)
		{
			for (int x = 0; x < size; x++)
			{
				figures[y][x] = null;
				cells[y][x].setPiece(null);
			}
		}
		invalidate();
	}

	/**
	 * Shows the piece the board now has on this cell.
	 */
	public void refreshCell(CheckersBoardCell cell)
	{
		int x = cell.Position.HorPos;
		int y = cell.Position.VerPos;
		cells[y][x].setPiece(cell.piece);
		if (cell.piece == null)
			figures[y][x] = null;
		else
			placeFigure(createPieceView(cell.piece), x, y, false);
		invalidate();
	}

	public boolean hasPiece(int x, int y)
	{
		return figures[y][x] != null;
	}

	public void placeFigure(CustomDraw figure, int x, int y, boolean animate)
	{
		figures[y][x] = figure;
		if (figure != null)
			arrangeFigure(figure, x, y);
		invalidate();
	}

	public void removePiece(int x, int y, boolean animate)
	{
		figures[y][x] = null;
		cells[y][x].setPiece(null);
		invalidate();
	}

	/**
	 * Slides the sprite on from to the cell to. The grid changes at once; only the drawing
	 * follows the animation. A piece given is what stands on to afterwards (a promoted man shows
	 * as a king once it arrives).
	 */
	public void animateMove(BoardPosition from, BoardPosition to, final Checker piece)
	{
		final CustomDraw sprite = figures[from.VerPos][from.HorPos];
		figures[from.VerPos][from.HorPos] = null;
		Checker moved = cells[from.VerPos][from.HorPos].piece;
		cells[from.VerPos][from.HorPos].setPiece(null);
		final int tx = to.HorPos;
		final int ty = to.VerPos;
		cells[ty][tx].setPiece(piece != null ? piece : moved);
		if (sprite == null)
		{
			if (piece != null)
				placeFigure(createPieceView(piece), tx, ty, false);
			return;
		}
		figures[ty][tx] = sprite;

		final Rect start = sprite.getBounds();
		final Rect end = getCellRect(tx, ty);
		final int inset = cellSize / 10;
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(MOVE_ANIMATION_MS);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				float t = (Float) animation.getAnimatedValue();
				int left = (int) (start.left + (end.left + inset - start.left) * t);
				int top = (int) (start.top + (end.top + inset - start.top) * t);
				sprite.arrange(left, top, cellSize - 2 * inset);
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animator animation)
			{
				pieceViews.remove(animation);
				animating = !pieceViews.isEmpty();
				if (figures[ty][tx] == sprite)
				{
					if (piece != null)
						placeFigure(createPieceView(piece), tx, ty, false);
					else
						arrangeFigure(sprite, tx, ty);
				}
				invalidate();
			}
		});
		pieceViews.add(animator);
		animating = true;
		animator.start();
	}

	/**
	 * Shows the piece as a king wherever it stands.
	 */
	public void upgradePiece(Checker piece)
	{
		for (int y = 0; y < size; y++)
			for (int x = 0; x < size; x++)
				if (cells[y][x].piece == piece && figures[y][x] != null)
					placeFigure(createPieceView(piece), x, y, false);
	}

	private void endAnimations()
	{
		for (ValueAnimator animator : new ArrayList<ValueAnimator>(pieceViews))
			animator.end();
		pieceViews.clear();
		animating = false;
	}

	/**
	 * Draws every cell; subclasses order them so highlighted cells lie on top.
	 */
	public void drawCells(Canvas canvas)
	{
		for (int y = 0; y < size; y++)
			for (int x = 0; x < size; x++)
				cells[y][x].DrawWithPaint(canvas);
	}

	/**
	 * The text read out for a cell by accessibility services, or null.
	 */
	public String getCellDescription(int x, int y)
	{
		return null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? boardWidth : MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, width);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		updateCellSizes();
		layoutCells();
		arrangeFigures();
		updateLabels();
		positionsPaint.setTextSize(getPositionsFontSize());
		layoutDone = true;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (painter != null)
			painter.draw(canvas);
		if (layoutDone)
			drawCells(canvas);
		for (int y = 0; y < size; y++)
			for (int x = 0; x < size; x++)
				if (figures[y][x] != null)
					figures[y][x].draw(canvas);
	}

	/**
	 * A touch goes to touchHandler when there is one; otherwise a finished tap on a cell is
	 * reported to boardListener, or else to screen, and any other touch to the view's own click.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (touchHandler != null)
			return touchHandler.onTouch(this, event);
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			BoardPosition cell = getCellAt(event.getX(), event.getY());
			BoardListener listener = boardListener != null ? boardListener : screen;
			if (cell != null && listener != null)
			{
				listener.onCellTapped(cell.VerPos, cell.HorPos);
				return true;
			}
		}
		return super.onTouchEvent(event) || event.getAction() == MotionEvent.ACTION_DOWN;
	}
}
