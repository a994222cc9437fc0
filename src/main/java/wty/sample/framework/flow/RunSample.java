/*
 * Runs the pricing flow by calling nextState repeatedly until it returns false.
 */
package wty.sample.framework.flow;

public class RunSample {

	public static void main(String[] args) {
		PricingFlow flow = new PricingFlow();
		do {
		} while(flow.nextState());
	}

}
