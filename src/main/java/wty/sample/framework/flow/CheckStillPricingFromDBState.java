/*
 * Decides by coin flip whether the platform database still holds records being priced. If it does,
 * the next state is UpdatePre1State; otherwise CDR files are copied to the working directory.
 */
package wty.sample.framework.flow;

import wty.framework.flow.AbstractState;
import wty.framework.flow.FlowSession;

/**
 * 檢查平台資料庫是否還有正在批價的資料？
 */
public class CheckStillPricingFromDBState extends AbstractState {

	@Override
	protected AbstractState process(FlowSession session) {
		System.out.println("檢查平台資料庫是否還有正在批價的資料？");
		if (Utils.rand.nextBoolean()) {
			System.out.println("有正在批價的資料。");
			return new UpdatePre1State();
		} else {
			System.out.println("沒有正在批價的資料。");
			return new CopyCDRToWorkingSpaceState();
		}
	}

}
