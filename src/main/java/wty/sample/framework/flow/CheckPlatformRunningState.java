/*
 * Decides by coin flip whether the platform is running. If it is, the next state checks the
 * working directory for leftover files; otherwise the flow copies CDR files there.
 */
package wty.sample.framework.flow;

import wty.framework.flow.AbstractState;
import wty.framework.flow.FlowSession;

/**
 * 檢查平台程式是否正在執行。
 */
public class CheckPlatformRunningState extends AbstractState {

	@Override
	protected AbstractState process(FlowSession session) {
		System.out.println("檢查平台是否執行中？");
		
		if (Utils.rand.nextBoolean()) {
			System.out.println("目前平台正在執行。");
			return new CheckFilesInWorkingSpaceState();
		} else {
			System.out.println("目前平台沒有在執行。");
			return new CopyCDRToWorkingSpaceState();
		}
	}

}
