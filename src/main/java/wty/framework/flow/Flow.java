/*
 * Steps a state machine: each nextState call runs the current state on the shared session and
 * moves to the state it returns. It stops once a state returns null.
 */
package wty.framework.flow;

public class Flow {
	private AbstractState nextState;
	private FlowSession session;
	
	public Flow(AbstractState startState, FlowSession session){
		this.nextState = startState;
		this.session = session;
	}
	
	final void setNextState(AbstractState state){
		nextState = state;
	}
	
	/**
	 * @return whether a next state remains.
	 */
	public final boolean nextState(){
		if(nextState != null){
			
			//返回下一个状态,并且处理了上一个状态并且返回下一个状态。
			nextState.nextState(this,session);
			if(nextState == null){
				return false;
			}
			return true;
		}
		return false;
	}
	
	public AbstractState getCurrentState(){
		return nextState;
	}

}
