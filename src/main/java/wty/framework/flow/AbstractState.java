/*
 * Each state's process returns its successor, which nextState stores in the flow.
 */
package wty.framework.flow;

public abstract class AbstractState {
	
	protected abstract AbstractState process(FlowSession session);
	
	public final void nextState(Flow flow, FlowSession session){
		flow.setNextState(process(session));
	}
	
}
