/*
 * Walks a tree depth-first and returns each node before its lb subtree, then its rb subtree. An
 * explicit stack replaces recursion.
 */
package test.wty.math;

import java.util.Stack;

/**
 * 前序遍历
 */
class PreOrderNodes implements OrderNodes {

	private Node startNode;
	private Node currentNode;
	
	private Stack<Node> stack = new Stack<Node>();
	
	public PreOrderNodes(Node startNode){
		this.startNode = startNode;
		this.currentNode = startNode;
	}
	
	@Override
	public boolean hasNext() {
		if(currentNode != null){
			return true;
		}
		return false;
	}
	
	@Override
	public Node next(){
		Node rtNode = currentNode;
		if(currentNode != null){
			// The rb child is pushed before moving down lb, so it comes back only after the whole
			// lb subtree. An empty stack at a leaf ends the walk.
			Node tmpNode = currentNode.getRbNode();
			if(tmpNode != null){
				stack.push(tmpNode);
			}
			
			tmpNode = currentNode.getLbNode();
			if(tmpNode != null){
				currentNode = tmpNode;
			}else if(stack.empty()){
				currentNode = null;
			}else{
				currentNode = stack.pop();
			}
		}
		return rtNode;
	}
	
	@Override
	public void reset(){
		currentNode = startNode;
		stack.clear();
	}
}
