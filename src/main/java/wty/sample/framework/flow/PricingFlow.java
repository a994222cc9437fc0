/*
 * Creates the pricing flow, with StartState as its first state and a new PricingSession.
 */
package wty.sample.framework.flow;

import wty.framework.flow.Flow;

public class PricingFlow extends Flow {

	public PricingFlow() {
		super(new StartState(), new PricingSession());
	}

}
