package test.wty.math;

public class Tree {
	private Node root;

	public void setRoot(Node root) {
		this.root = root;
	}

	/**
	 * 前序遍历, starting at the root.
	 */
	public OrderNodes getPreOrderNodes() {
		return new PreOrderNodes(root);
	}
}
