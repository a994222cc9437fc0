/*
 * Runs a Runnable with System.out redirected into a buffer, restores the real stream even if the
 * run throws, and returns the output with carriage returns removed.
 */
package lazy;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * What a sample's main prints.
 */
public class Console {

	public static String out(Runnable run) {
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			run.run();
		} finally {
			System.setOut(stdout);
		}
		return out.toString().replace("\r", "");
	}
}
