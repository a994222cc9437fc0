/*
 * Node iterator; the shown implementations return null once exhausted, and reset restarts the
 * walk.
 */
package test.wty.math;

public interface OrderNodes {
	public boolean hasNext();
	public Node next();
	public void reset();
}
