/*
 * One node of an opening tree: the move that reached it and its children in insertion order.
 */
package elmelio.games.checkers;

import java.util.ArrayList;
import java.util.List;

public class CheckersOpeningsTreeNode {
	protected CheckerMove move = null;
	protected List<CheckersOpeningsTreeNode> childNodes = new ArrayList<CheckersOpeningsTreeNode>();
	
	public CheckersOpeningsTreeNode(CheckerMove move) {
		this.move = move;
	}

	public CheckerMove getMove() {
		return move;
	}
	
	public void addNode(CheckersOpeningsTree node) {
		childNodes.add(node);
	}
	
	public CheckersOpeningsTreeNode addNode(CheckerMove move) {
		CheckersOpeningsTreeNode node = new CheckersOpeningsTreeNode(move); 
		childNodes.add(node);
		
		return node;
	}
	
	public List<CheckersOpeningsTreeNode> getNodes() {
		return childNodes;
	}

	/**
	 * Linear scan by IsEqual; the first match wins, null when none matches.
	 */
	public CheckersOpeningsTreeNode getNodeByMove(CheckerMove move) {
		for(CheckersOpeningsTreeNode node: childNodes) {
			if (node.getMove().IsEqual(move))
				return node;
		}

		return null;
	}

	@Override
	public String toString() {
		String result = "";
		
		if (move != null) {
			result += move + ": ";
		}
		
		for(CheckersOpeningsTreeNode node: childNodes) {
			result += node.getMove();
		}
		
		return result;
	}

	/**
	 * Nested form move:{child;child;}; a node m with leaves a and b gives m:{a;b;}, and the root
	 * prints no move.
	 */
	public String toTreeString() {
		String result = "";
		
		if (move != null)
			result += move;
		if (childNodes.size() > 0)
			result += ":{";

		for(CheckersOpeningsTreeNode node: childNodes)
			result += node.toTreeString() + ";";

		if (childNodes.size() > 0)
			result += "}";
		
		return result;
	}
}
