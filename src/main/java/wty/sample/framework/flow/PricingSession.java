package wty.sample.framework.flow;

import wty.framework.flow.FlowSession;

/**
 * No fields; none of the states shown here read the session.
 */
public class PricingSession implements FlowSession {
	/* There can be some parameter objects here. */

}
