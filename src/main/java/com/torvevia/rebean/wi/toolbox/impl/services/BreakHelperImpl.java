/*
 * Exposes break operations on a report block by checking arguments and handing the work to
 * BreakUtils, BreakScanner and BreakZoneCreator, which hold the logic; the class keeps no state of
 * its own. Removing and applying breaks both end in BreakZoneCreator, which rebuilds the break
 * zones and separators of the block.
 */
package com.torvevia.rebean.wi.toolbox.impl.services;

import com.torvevia.rebean.wi.impl.services.AbstractRebeanService;
import com.torvevia.rebean.wi.model.reportspec.IAxisBreak;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.toolbox.impl.blockbreak.BreakElementImpl;
import com.torvevia.rebean.wi.toolbox.impl.blockbreak.BreakScanner;
import com.torvevia.rebean.wi.toolbox.impl.blockbreak.BreakZoneCreator;
import com.torvevia.rebean.wi.toolbox.impl.utils.BreakUtils;
import com.torvevia.rebean.wi.toolbox.model.IBreakElement;
import com.torvevia.rebean.wi.toolbox.services.IBreakHelper;
import com.torvevia.sdk.core.contract.Check;

import java.util.List;

/**
 * Base implementation for <code>{@link IBreakHelper}</code>
 *
 */
public class BreakHelperImpl extends AbstractRebeanService implements IBreakHelper {

	@Override
	public IBreakElement getBreakElement(IRSReportBlock block, IAxisBreak axisbrk) {
		// Both the break and its axis must be set, and the axis must belong to the very block
		// passed in (an identity check, not equality), otherwise Check fails before any element is
		// built.
		Check.isNotNull(axisbrk, "axisbrk");
		Check.isNotNull(axisbrk.getAxis(), "axisbrk");
		IRSReportBlock b = (IRSReportBlock) axisbrk.getAxis().getBlock();
		Check.isTrue(b == block, "block");
		return new BreakElementImpl(axisbrk, b, false);
	}
	
	public void removeBreak(IRSReportBlock block, IAxisBreak breakaxis) {	
		// Orientation is read before the break is removed, then passed on so the separator step
		// knows whether to work on the row side or the column side.
		boolean isrow = breakaxis.getAxis() == block.getRowAxis();
		BreakUtils.switchBreakHeaders(block, breakaxis, false);
		BreakUtils.removeBreak(breakaxis);
		BreakZoneCreator.completeFirstBreakSeparator(isrow, block);
	}
	
	public void applyBreak(IRSReportBlock block, IBreakElement brk) {
		// A null element makes this a no-op rather than an error.
		if (brk == null) {
			return;
		}

		BreakZoneCreator.applyBreak(block, brk);
	}
	
	@Override
	public void swapAxisBreak(IAxisBreak brk1, IAxisBreak brk2) {
		BreakScanner.swapBreaks(brk1, brk2);
	}
	
	@Override
	public List<IAxisBreak> getAllBreaksList(IRSAxis axis) {
		return BreakUtils.getAllBreaksList(axis);
	}
	
	@Override
	public List<IBreakElement> getBreakElements(IRSReportBlock block) {
		return BreakScanner.getAllBreakElements(block);
	}
	
	@Override
	public void applyBreaks(IRSReportBlock block, List<IBreakElement> brks) {
		BreakZoneCreator.applyBreaksZones(brks, block, true);
	}

}
