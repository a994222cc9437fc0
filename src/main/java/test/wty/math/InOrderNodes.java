package test.wty.math;

import java.util.Stack;

/**
 * 中序遍历
 */
class InOrderNodes implements OrderNodes {
	private Node startNode;
	private Node currentNode;
	
	private Stack<Node> stack = new Stack<Node>();
	
	public InOrderNodes(Node startNode){
		this.startNode = startNode;
		this.currentNode = startNode;
	}
	
	@Override
	public boolean hasNext() {
		// currentNode is a subtree not yet walked, and the stack holds the nodes waiting for their
		// turn after their left subtree.
		if(currentNode != null || !stack.empty()){
			return true;
		}
		return false;
	}
	
	@Override
	public Node next(){
		Node rtNode = null;
		if(hasNext()){
			// Walks down lb links, pushing each node, then returns the deepest one and goes on
			// with its right subtree.
			while(currentNode != null){
				stack.push(currentNode);
				currentNode = currentNode.getLbNode();
			}
			rtNode = stack.pop();
			currentNode = rtNode.getRbNode();
		}
		
		return rtNode;
	}
	
	@Override
	public void reset(){
		currentNode = startNode;
		stack.clear();
	}
}
