/*
 * Builds a five-node binary tree and checks its preorder and inorder iterators, including reset at
 * the end and part way through. It also checks what the test.Test sample prints.
 */
package test.wty.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import lazy.Console;

import org.junit.Test;

public class TreeTest {

	private static String walk(OrderNodes nodes) {
		StringBuilder s = new StringBuilder();
		while (nodes.hasNext()) {
			s.append(nodes.next().getValue()).append(' ');
		}
		return s.toString().trim();
	}

	/**
	 * The timeout makes an iterator that never runs out fail instead of hanging the run.
	 */
	@Test(timeout = 10000)
	public void preorderWalkAndReset() {
		Node root = new Node(0);
		root.setLbNode(new Node(1));
		root.setRbNode(new Node(2));
		root.getLbNode().setLbNode(new Node(3));
		// 0 has children 1 and 2, 1 has a left child 3 and 2 has a right child 4. Preorder is then
		// 0 1 3 2 4 and inorder 3 1 0 2 4.
		root.getRbNode().setRbNode(new Node(4));
		Tree tree = new Tree();
		tree.setRoot(root);
		OrderNodes preorder = tree.getPreOrderNodes();
		assertEquals("0 1 3 2 4", walk(preorder));
		assertFalse(preorder.hasNext());
		// Past the end, next gives null rather than an exception.
		assertNull(preorder.next());
		preorder.reset();
		assertEquals("0 1 3 2 4", walk(preorder));
		// Reset part way: the right children still waiting are dropped.
		preorder.reset();
		preorder.next();
		preorder.reset();
		assertEquals("0 1 3 2 4", walk(preorder));
		// A tree with no root yields no nodes.
		assertFalse(new Tree().getPreOrderNodes().hasNext());

		OrderNodes inorder = new InOrderNodes(root);
		inorder.next();
		inorder.reset();
		assertEquals("3 1 0 2 4", walk(inorder));
		assertNull(inorder.next());
	}

	@Test
	public void theSamplePrintsThePreorderWalk() {
		assertEquals("0\n1\n3\n2\n4\n", Console.out(() -> test.Test.main(new String[0])));
	}
}
