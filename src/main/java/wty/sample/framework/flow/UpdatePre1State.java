/*
 * Reached from three of the checks, it prints that the database status is set to platform-in-use
 * and returns null.
 */
package wty.sample.framework.flow;

import wty.framework.flow.AbstractState;
import wty.framework.flow.FlowSession;

public class UpdatePre1State extends AbstractState {

	@Override
	protected AbstractState process(FlowSession session) {
		System.out.println("更新資料庫狀態為平台使用中。");
		return null;
	}

}
