/*
 * Runs the same two checks against both TestTool classes, using Reflect.call to resolve
 * testPerformance by name on whichever class the parameter holds. Before each case, System.out is
 * swapped for an in-memory buffer so the printed report can be searched, and the static counter is
 * zeroed. After each case the earlier stream is put back, so later tests print normally.
 */
package lazy.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import lazy.Reflect;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

/** Runs for lazy.tool.TestTool and lazy2.tool.TestTool. */
@RunWith(Parameterized.class)
public class TestToolTest {

	@Parameters(name = "{0}")
	public static List<Object[]> tools() {
		return Arrays.asList(new Object[][] { { TestTool.class }, { lazy2.tool.TestTool.class } });
	}

	private final Class<?> tool;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream stdout;
	/**
	 * Static because count is a static method and has no instance fields to add to; captureOut
	 * resets it before every case.
	 */
	private static int calls;

	public TestToolTest(Class<?> tool) {
		this.tool = tool;
	}

	/**
	 * Passed to testPerformance as a Method with the argument 1, so every loop it runs adds one to
	 * calls.
	 */
	public static void count(Integer n) {
		calls += n;
	}

	@Before
	public void captureOut() {
		stdout = System.out;
		System.setOut(new PrintStream(out, true));
		calls = 0;
	}

	@After
	public void restoreOut() {
		System.setOut(stdout);
	}

	@Test
	public void timesAMethod() throws Throwable {
		Reflect.call(tool, "testPerformance", 2, 5, false, TestToolTest.class,
				TestToolTest.class.getMethod("count", Integer.class), new Object[] { 1 });
		// Two runs of five loops each call count(1) ten times, so the counter reaches 10 only if
		// every loop of every run invokes the method once.
		assertEquals(10, calls);
		String s = out.toString();
		assertTrue(s, s.contains("測試count方法") && s.contains("總共執行2次，每次執行5迴圈") && s.contains("執行第2次：")
				&& s.contains("平均每次執行"));
	}

	@Test
	public void aMissingMethodIsReported() throws Throwable {
		Reflect.call(tool, "testPerformance", false, TestToolTest.class, "noSuchMethod", new Object[] { 1 });
		// The named method does not exist, so nothing may be invoked; the only effect expected is
		// the printed message.
		assertEquals(0, calls);
		assertTrue(out.toString().contains("沒有此方法，無法測試！"));
	}
}
