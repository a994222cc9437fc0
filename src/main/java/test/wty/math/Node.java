/*
 * Holds a value and four independent node links. The traversal classes follow only lb and rb,
 * handling the lb side first; nothing shown reads lt or rt.
 */
package test.wty.math;

public class Node{
	private Node ltNode;
	private Node rtNode;
	
	private Node lbNode;
	private Node rbNode;
	
	private Object value;
	
	public Node(){}
	public Node(Object value){
		this.value = value;
	}
	
	public Node getLtNode() {
		return ltNode;
	}
	
	public Node getRtNode() {
		return rtNode;
	}
	
	public Node getLbNode() {
		return lbNode;
	}
	
	public Node getRbNode() {
		return rbNode;
	}
	
	public Object getValue() {
		return value;
	}
	
	
	public void setLtNode(Node ltNode) {
		this.ltNode = ltNode;
	}
	public void setRtNode(Node rtNode) {
		this.rtNode = rtNode;
	}
	public void setLbNode(Node lbNode) {
		this.lbNode = lbNode;
	}
	public void setRbNode(Node rbNode) {
		this.rbNode = rbNode;
	}
	public void setValue(Object value) {
		this.value = value;
	}
	
	
}
