/*
 * Stores opening lines as a tree of moves under a root with no move, and picks a random book reply
 * for a game's history. fillTree walks each line from the root, reusing a child whose move IsEqual
 * the next one and adding a child otherwise, so lines that share a prefix share nodes.
 */
package elmelio.games.checkers;

import java.util.List;
import java.util.Random;

public class CheckersOpeningsTree extends CheckersOpeningsTreeNode {
	protected Random random = new Random();

	public CheckersOpeningsTree() {
		super(null);
	}

	public void fillTree(List<CheckerMove> buffer) {
		CheckersOpeningsTreeNode currentNode = this, tempNode;

		if (buffer == null || buffer.size() == 0) {
			return;
		}

		for (CheckerMove move: buffer) {
			tempNode = currentNode.getNodeByMove(move);

			if(tempNode == null)
				currentNode = currentNode.addNode(move);
			else
				currentNode = tempNode;
		}
	}

	protected CheckersOpeningsTreeNode findNodeByHistoryMoves(List<CheckerMove> moves) {
		CheckersOpeningsTreeNode currentNode = this, tempNode;
		
		if (moves.size() != 0) {
			for(CheckerMove move: moves) {
				tempNode = currentNode.getNodeByMove(move);
				
				if (tempNode == null)
					return null;

				currentNode = tempNode;
			}
		}

		return currentNode;
	}

	public CheckerMove getRandomMoveByHistoryMoves(List<CheckerMove> moves) {
		CheckersOpeningsTreeNode currentNode = findNodeByHistoryMoves(moves);

		// Null when the history leaves the book or the line ends there; an empty history picks
		// among the root's children.
		if (currentNode == null || currentNode.childNodes.size() == 0)
			return null;

		int index = random.nextInt(currentNode.childNodes.size());

		return currentNode.childNodes.get(index).getMove();
	}

	/** Same as fillTree. */
	public void addPath(List<CheckerMove> buffer) {
		fillTree(buffer);
	}

	/** Same as getRandomMoveByHistoryMoves. */
	public CheckerMove pickRandomMove(List<CheckerMove> moves) {
		return getRandomMoveByHistoryMoves(moves);
	}

	@Override
	public String toString() {
		return toTreeString();
	}
}
