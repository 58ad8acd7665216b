package com.torvevia.rebean.wi.toolbox.services;

import com.torvevia.rebean.wi.model.reportspec.IAxisBreak;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.services.IRebeanService;
import com.torvevia.rebean.wi.toolbox.model.IBreakElement;

import java.util.List;

/**
 * This service is to manipulate axis breaks on a blocks.
 * 
 * 
 */
public interface IBreakHelper extends IRebeanService {

    /* 
     *******************************************************************************
     * UI SUPPORT SECTION
     *******************************************************************************
     */

	/**
	 * Returns the break related to the block and the axis break in input. If the break does not exists, the method returns null.
	 * 
	 * @param block
	 *            a block.
	 * @param axisBreak
	 *            an axis break.
	 * @return the break related to the block and the axis break in input. If the break does not exists, the method returns null.
	 */
	public IBreakElement getBreakElement(IRSReportBlock block, IAxisBreak axisBreak);

	/**
	 * Returns the list of breaks related to the block in input. If there is no breaks on the block, the method returns null.
	 * 
	 * @param block
	 *            a block.
	 * @return the list of breaks related to the block.
	 */
	public List<IBreakElement> getBreakElements(IRSReportBlock block);

	/**
	 * Removes the axis break related to the block from the block in input.
	 * 
	 * @param block
	 *            a block.
	 * @param axisBreak
	 *            an axis break.
	 */
	public void removeBreak(IRSReportBlock block, IAxisBreak axisBreak);

	/**
	 * Applies the break in input to the block in input.
	 * 
	 * @param block
	 *            a block.
	 * @param breakElement
	 *            a break element.
	 */
	public void applyBreak(IRSReportBlock block, IBreakElement breakElement);

	/**
	 * Applies the breaks in the list in input to the block in input.
	 * 
	 * @param block
	 *            a block.
	 * @param breakElements
	 *            a list of break elements.
	 */
	public void applyBreaks(IRSReportBlock block, List<IBreakElement> breakElements);

    /* 
     *******************************************************************************
     * END UI SUPPORT SECTION
     *******************************************************************************
     */

	/**
	 * Swap the two axis break against each other to change their order.
	 * 
	 * @param inFirstAxisBreak
	 * @param inSecondAxisBreak
	 */
	public void swapAxisBreak(IAxisBreak inFirstAxisBreak, IAxisBreak inSecondAxisBreak);

	/**
	 * Returns the full list of axis breaks filtered by element type.
	 * 
	 * @param axis
	 *            an axis.
	 * @return the full list of axis breaks filtered by element type.
	 */
	public List<IAxisBreak> getAllBreaksList(IRSAxis axis);
}
