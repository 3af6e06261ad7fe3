/*
 * Steps through a multi-step routed move. initMoves returns the first step and keeps a copy of the
 * remaining steps. The caller checks isNextMovePossible against the judge's current legal moves,
 * reads the step with getNextMove and drops it with useNextMove. reset clears both references.
 */
package elmelio.games.backgammon;

public class BGLongMovePerformer
{
	BGGameJudge mJudge = null;
	BGRoutedMove mMove = null;
	
	public BGMove initMoves(BGGameJudge judge, BGRoutedMove move)
	{
		mJudge = judge;
		mMove = move.getCopy();
		
		// The first step is read from the argument and removed from the copy, so the caller's
		// route is left intact. An empty route makes get(0) throw.
		BGMove next = move.get(0);
		mMove.remove(0);
		
		return next;
	}
	
	public boolean isNextMovePossible()
	{
		boolean ret = (mJudge != null && mMove != null && mMove.size() > 0 && mJudge.IsMovePossible(mMove.get(0).FromPos, mMove.get(0).ToPos));
		
		return ret;
	}
	
	public BGMove getNextMove()
	{
		BGMove ret = (mMove.size() == 0) ? null : mMove.get(0);
		
		return ret;
	}
	
	public void useNextMove()
	{
		mMove.remove(0);
	}
	
	public void reset()
	{
		mJudge = null;
		mMove = null;
	}
}
