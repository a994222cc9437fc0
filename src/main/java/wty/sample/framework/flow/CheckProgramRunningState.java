/*
 * Decides by coin flip whether a program is already running. If one is, the flow jumps straight to
 * UpdatePre1State; otherwise it goes on to check whether the platform is running.
 */
package wty.sample.framework.flow;

import wty.framework.flow.AbstractState;
import wty.framework.flow.FlowSession;

/**
 * 檢查程式是否正在執行。
 */
public class CheckProgramRunningState extends AbstractState {

	@Override
	protected AbstractState process(FlowSession session) {
		
		System.out.println("檢查程式是否正在執行？");
		if (Utils.rand.nextBoolean()) {
			System.out.println("目前有程式正在執行。");
			return new UpdatePre1State();
		} else {
			System.out.println("目前沒有程式正在執行。");
			return new CheckPlatformRunningState();
		}
		
	}

}
