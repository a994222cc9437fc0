/*
 * Builds a tree with root 0, children 1 and 2, 3 left of 1 and 4 right of 2. It then prints each
 * value from the tree's pre-order iterator until hasNext is false.
 */
package test;

import test.wty.math.Node;
import test.wty.math.OrderNodes;
import test.wty.math.Tree;

public class Test {
	public static void main(String[] args) {
		Node root = new Node(0);
		root.setLbNode(new Node(1));
		root.setRbNode(new Node(2));
		root.getLbNode().setLbNode(new Node(3));
		root.getRbNode().setRbNode(new Node(4));
		
		Tree t = new Tree();
		t.setRoot(root);
		
		OrderNodes preorder = t.getPreOrderNodes();
		while(preorder.hasNext()){
			System.out.println(preorder.next().getValue());
		}
	}
}
