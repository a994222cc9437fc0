/*
 * Checks that a Flow starts at the given state and advances by calling process on the current
 * state with the session, until a state returns null. It also checks that the sample flow prints
 * its opening lines and ends on one of three messages.
 */
package wty.framework.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import lazy.Console;

import org.junit.Test;

import wty.sample.framework.flow.RunSample;

public class FlowTest {

	/**
	 * Session that records the name of each state processed, in order.
	 */
	static class Trail implements FlowSession {
		List<String> states = new ArrayList<String>();
	}

	static class Step extends AbstractState {
		final String name;
		final AbstractState next;

		Step(String name, AbstractState next) {
			this.name = name;
			this.next = next;
		}

		@Override
		protected AbstractState process(FlowSession session) {
			((Trail) session).states.add(name);
			return next;
		}
	}

	@Test
	public void stepsUntilAStateReturnsNull() {
		Step last = new Step("last", null);
		Step first = new Step("first", last);
		Trail trail = new Trail();
		Flow flow = new Flow(first, trail);
		assertSame(first, flow.getCurrentState());
		assertTrue(flow.nextState());
		assertSame(last, flow.getCurrentState());
		assertFalse(flow.nextState());
		assertNull(flow.getCurrentState());
		// Once the current state is null, further calls do nothing, so the trail keeps exactly two
		// entries.
		assertFalse(flow.nextState());
		assertEquals("[first, last]", trail.states.toString());
	}

	@Test
	public void theSampleRunsToItsEnd() {
		String s = Console.out(() -> RunSample.main(new String[0])).trim();
		assertTrue(s, s.startsWith("批價流程開始。\n檢查程式是否正在執行？"));
		// The sample can finish on any of three messages, so all are accepted.
		assertTrue(s, s.endsWith("更新資料庫狀態為平台使用中。") || s.endsWith("複製失敗。") || s.endsWith("開始批價。"));
	}
}
