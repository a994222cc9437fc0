/*
 * Decides by coin flip whether CDR files remain in the platform working directory. If they do, the
 * flow moves to UpdatePre1State; otherwise it moves on to the database pricing check.
 */
package wty.sample.framework.flow;

import wty.framework.flow.AbstractState;
import wty.framework.flow.FlowSession;

/**
 * 檢查平台工作目錄是否還有 CDR 檔案。
 */
public class CheckFilesInWorkingSpaceState extends AbstractState {

	@Override
	protected AbstractState process(FlowSession session) {
		System.out.println("檢查平台工作目錄是否還有檔？");
		if (Utils.rand.nextBoolean()) {
			System.out.println("有檔案在平台工作目錄。");
			return new UpdatePre1State();
		} else {
			System.out.println("沒有檔案在平台工作目錄。");
			return new CheckStillPricingFromDBState();
		}
	}

}
