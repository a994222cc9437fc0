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
		// hasNext is true while currentNode is non-null.
		if(currentNode != null){
			return true;
		}
		return false;
	}
	
	@Override
	public Node next(){
		Node rtNode = null;
		if(currentNode != null){
			// Walks down lb links, pushing each node that has a left child, and on reaching a leaf
			// resumes from the stack.
			while(currentNode != null){
				rtNode = currentNode;
				currentNode = currentNode.getLbNode();
				
				if(currentNode == null){
					if(!stack.empty()){
						rtNode = stack.pop();
						currentNode = rtNode.getRbNode();
						
						//这里需要判断一下一是否为空
						if(currentNode == null && !stack.empty()){
							currentNode = stack.pop();
						}
					}
					
				}else{
					stack.push(rtNode);
				}
			}
		}
		
		return rtNode;
	}
	
	@Override
	public void reset(){
		currentNode = startNode;
	}
}
