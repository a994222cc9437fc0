/*
 * Prints that pricing starts and returns null, so no next state follows a successful copy.
 */
package wty.sample.framework.flow;

import wty.framework.flow.AbstractState;
import wty.framework.flow.FlowSession;

public class StartPricingState extends AbstractState {

	@Override
	protected AbstractState process(FlowSession session) {
		System.out.println("開始批價。");
		return null;
	}

}
