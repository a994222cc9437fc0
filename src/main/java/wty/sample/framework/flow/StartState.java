/*
 * Entry state. It prints that the pricing flow begins and always moves to
 * CheckProgramRunningState.
 */
package wty.sample.framework.flow;

import wty.framework.flow.AbstractState;
import wty.framework.flow.FlowSession;

/**
 * The first state. 
 */
public class StartState extends AbstractState {

	@Override
	protected AbstractState process(FlowSession session) {
		System.out.println("批價流程開始。");
		return new CheckProgramRunningState();
	}

}
