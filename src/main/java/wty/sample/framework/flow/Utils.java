/*
 * Holds one Random shared by the check states, which pick their branch with nextBoolean.
 */
package wty.sample.framework.flow;

import java.util.Random;

public class Utils {
	public static final Random rand = new Random();
}
