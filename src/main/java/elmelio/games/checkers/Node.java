package elmelio.games.checkers;

/**
 * A search node: the move leading to it, the root move it descends from, and the board value
 * after the move.
 */
class Node {
	public CheckerRoutedMove Move = null;
	public CheckerRoutedMove RootMove = null;
	public int BoardValue = 0;

	public Node() {
	}

	public Node(Node parent, CheckerRoutedMove move, int value) {
		Move = move;
		BoardValue = value;
		if (parent != null)
			RootMove = parent.RootMove != null ? parent.RootMove : parent.Move;
	}

	public static Node Alpha() {
		Node node = new Node();
		node.BoardValue = Integer.MIN_VALUE;
		return node;
	}

	public static Node Beta() {
		Node node = new Node();
		node.BoardValue = Integer.MAX_VALUE;
		return node;
	}

	/**
	 * On equal values the first node is kept.
	 */
	public static Node Max(Node a, Node b) {
		return b.BoardValue > a.BoardValue ? b : a;
	}

	public static Node Min(Node a, Node b) {
		return b.BoardValue < a.BoardValue ? b : a;
	}
}
