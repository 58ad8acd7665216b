package com.torvevia.rebean.wi.toolbox.services;

import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSReportBlock;
import com.torvevia.rebean.wi.model.reportspec.IRSStyle;
import com.torvevia.rebean.wi.services.IRebeanService;
import com.torvevia.rebean.wi.toolbox.model.CalculationType;
import com.torvevia.rebean.wi.toolbox.model.ICalculationElement;
import com.torvevia.sdk.core.context.IContext;

import java.util.List;
import java.util.Locale;

/**
 * This service allows you to handle calculation elements in blocks. Calculation elements in blocks are total, sub total and running sum. They are not
 * available for tables that contain at least one upper-left corner. To know its property, you can specify if it applies to a column or a row. The same
 * table can contain calculation elements on rows and columns.
 * <p>
 * 
 * Note that the calculation element applies specifically to the cell if its <em>CalculationKey</em> is not empty.
 * <p>
 * 
 * Icons for calculation elements in the cell inspector depends on the following:
 * <li>fixed total element contains the fixed value of a running total.
 * <li>fixed running sum contains the fixed value of a running sum.
 * <li>first total element (resp. sum element) is the first cell of the data area.
 * <li>the last total element (resp. sum element) is the last cell of the data area.
 * 
 * <p>
 * Note that the first total element label display used in UI when <em>addLabelForCalculation</em> is used always be labelled <em>HeaderText</em>.
 * 
 */
public interface ICalculationHelper extends IRebeanService {

	/**
	 * List the <em>ICalculationElement</em>s elements in a block (dynamic block only, static block does not have any calculation elements). Useful to iterate over all calculation elements in a block.
	 * 
	 * @param block2Inspect
	 *            The block.
	 * @return the list of calculation elements in the block. Note that it can contain duplicates. If the first total element label display is added then
	 *         this is done with the <em>AddLabelForCalculation</em> method. The header text of the cell is not used to find the calculation element.
	 */
	public List<ICalculationElement> getCalculations(IRSReportBlock block2Inspect);

	/**
	 * Returns the list of <em>ICalculationElement</em>s elements that are based on the specified cell.
	 * 
	 * @param cell2Inspect
	 *            The cell to start from.
	 * @param fromProvider
	 *            whether the the calculation is provider based or not.
	 * @return null when <em>cell2Inspect</em> is not linked to a <i>IRSReportBlock</i>.
	 * @see ICalculationHelper#getCalculations(IRSReportBlock)
	 */
	public List<ICalculationElement> getCalculationsBasedOn(IRSCell cell2Inspect, boolean fromProvider);

	/**
	 * Adds a total or a running statistic to the specified <em>IRSCell</em> cell. If there is a total or a sum calculation element on the cell's block, then the calculation element
	 * based on the object contained in the cell is added at position (x,y). If there is no block on the cell, then one is created. The cell format used
	 * to set the label is the one in the <em>draftStyle</em> document instance.
	 * 
	 * @param classicalTableCell
	 *            The cell that contains the object for which we compute the statistic.
	 * @param calculationType
	 *            The type of calculation. Currently 3 types are supported : total element, running sum element and fixed value of a total element.
	 * @param drilled
	 *            whether the calculation is triggered on a drilled object or not.
	 * @return true when adding the calculation element succeeds.
	 */
	public boolean addCalculation(IContext context, IRSCell classicalTableCell, CalculationType calculationType, boolean drilled);

	/**
	 * Adds the default label for calculation elements. Following values are returned depending on the <em>calculationType</em> parameters.
	 * <ul>
	 * <li>Total : id 3096 or "Total:" when the locale is not supported.
	 * <li>Running sum : id 3097 or "Running sum:" when the locale is not supported.
	 * <li>Running total : id 3098 or "Running total:" when the locale is not supported.
	 * </ul>
	 * If the element to label is a first total element, that does not contain any label yet, then the label display is set.
	 * <p>
	 * 
	 * @param context
	 *            The current context.
	 * @param block
	 *            The block on which we set the label. If the first total element has no label, then one is not added.
	 * @param calculationType
	 *            The type of calculation. Currently 3 types are supported : total element, running sum element and fixed value element.
	 * @param calculationStyle
	 *            The style of the label (font, color and border). Can be null.
	 * @param calculationExpression
	 *            The expression associated with the label. Can be null.
	 * 
	 */
	public void addLabelForCalculation(IContext context, IRSReportBlock block, IRSStyle calculationStyle, String calculationType, IFormulaExpression calculationExpression);

	/**
	 * Removes the total or the running statistic of type <em>calculationType</em> at position (x,y). When the calculation element to remove is a first total element, the label display is removed in the corresponding header cell.
	 * @param context
	 *            The current context.
	 * @param locale
	 *            The locale to use for data management (for instance for date).
	 * @param sourceCell
	 *            The cell that provides the expressions for the calculation.
	 * @param calculationType
	 *            The type of calculation. Currently 3 types are supported : total element, running sum element and fixed value element.
	 * @param preview The preview document or not.
	 */
	public void removeCalculation(IContext context, Locale locale, IRSCell sourceCell, CalculationType calculationType, boolean preview);

	/**
	 * Get the label of the calculation element on the provided report element.
	 * @param context The current context.
	 * @param locale The current locale (use for id -> label translation)
	 * @param calculationType the type of calculation. Currently 3 types are supported : total element, running sum element and fixed value element.
	 * 
	 * @return the calculated label.
	 */
	public String getCalculationLabel(IContext context, Locale locale, CalculationType calculationType);
	
	/**
	 * Creates the calculation formula integrating the data on the <em>aggregateExpression</em>.
	 * 
	 * @param classicalTableCell
	 *            The cell that contains the object for which we compute the statistic.
	 * @param calculationType
	 *            The type of calculation. Currently 3 types are supported : total element, running sum element and fixed value of a total element.
	 * @param aggregateExpression
	 *            the data expression to integrate to the calculation formula.
	 * @return the built calculation formula.
	 */
	@Deprecated
	public IFormulaExpression composeCalculation(IRSReportBlock classicalTableCell, CalculationType calculationType, IFormulaExpression aggregateExpression);
	
	/**
     * Creates the calculation formula integrating the data on the <em>aggregateExpression</em>.
     * 
     * @param classicalTableCell
     *            The cell that contains the object for which we compute the statistic.
     * @param calculationType
     *            The type of calculation. Currently 3 types are supported : total element, running sum element and fixed value of a total element.
     * @param aggregateExpression
     *            the data expression to integrate to the calculation formula.
     * @param drilled Whether the calculation is based on a drilled expression.
     * @return the built calculation formula.
     */
	public IFormulaExpression composeCalculation(IRSReportBlock classicalTableCell, CalculationType calculationType, IFormulaExpression aggregateExpression, boolean drilled);
	

}
