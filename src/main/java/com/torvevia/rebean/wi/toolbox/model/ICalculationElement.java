package com.torvevia.rebean.wi.toolbox.model;

import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSStyle;

/**
 * Calculation Element Interface for Slice and Dice
 */
public interface ICalculationElement {

	/**
	 * Get Calculation Formula
	 * 
	 * @return Formula Expression
	 * 
	 * @deprecated Not a good idea to use that. Only expression in. Use
	 *             getBasedOnExpression instead.
	 */
	@Deprecated
	IFormulaExpression getCalculation();

	/**
	 * Get cell for calculation
	 * 
	 * @return BasedOnCell
	 */
	IRSCell getBasedOnCell();

	/**
	 * Get Calculation Type
	 * 
	 * @return CalculationType
	 */
	CalculationType getType();

	/**
	 * Get Formatting Label
	 * 
	 * @return Label
	 */
	ILabel getLabel();

	/**
	 * Get style
	 * 
	 * @return style
	 */
	IRSStyle getStyle();

	/**
	 * Set Calculation Type
	 * 
	 * @param calculationType CalculationType
	 */
	void setType(CalculationType calculationType);

	/**
	 * Get horizontal mode
	 * 
	 * @return horizontal mode
	 */
	boolean isHorizontal();

	/**
	 * Set horizontal mode
	 * 
	 * @param horizontal horizontal mode
	 */
	void setHorizontal(boolean horizontal);

	/**
	 * Get Calculation Expression
	 * 
	 * @return Formula Expression
	 */
	IFormulaExpression getBasedOnExpression();
}
