package com.torvevia.rebean.wi.toolbox.model;

import com.torvevia.rebean.wi.model.engine.format.IFormatNumber;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;

/**
 * An element placed in a slice and dice zone. getTitleExpression returns the title as it was
 * given, while getExpression holds the formula actually used. Properties are keyed by
 * ElementProperty, and a value should match that property's getType (HIDDEN takes a Boolean). A
 * calculation is identified by its CalculationType together with its orientation, because one
 * element can hold several calculations. The overloads without orientation are deprecated for that
 * reason. The create* methods build break, sort and calculation elements, the get* methods return
 * existing ones, and the remove* methods drop them.
 */
public interface ISliceNDiceElement {

	/**
	 * 
	 * @return ActionPlan
	 */
	ISliceNDiceActionPlan getPlan();

	/**
	 * 
	 * @return Expression
	 */
	IFormulaExpression getExpression();

	/**
	 * Get the expression for title as it was given in the api. If the element is
	 * bound to a query, this expression will be converted to a valid underlying
	 * formula and updated during application. See {@link #getExpression()}.
	 * 
	 * @return the {@link IFormulaExpression}, null if not set.
	 */
	IFormulaExpression getTitleExpression();

	/**
	 * Set the expression for title. Set to null to remove the title.
	 * 
	 * @param expression the title expression
	 */
	void setTitleExpression(IFormulaExpression expression);

	/**
	 * 
	 * @param propertyName
	 *            ElementProperty
	 * @return propertyValue
	 */
	Object getProperty(ElementProperty propertyName);

	/**
	 * 
	 * @param propertyName
	 *            ElementProperty
	 * @return propertyValue
	 */
	boolean getBooleanProperty(ElementProperty propertyName);

	/**
	 * 
	 * @param name
	 *            ElementProperty
	 * @param value
	 *            Object
	 */
	void setProperty(ElementProperty name, Object value);

	/**
	 * 
	 * @return boolean
	 */
	boolean isHidden();

	/**
	 * 
	 * @return BreakElement
	 */
	IBreakElement createBreakElement();

	/**
	 * 
	 * @return SortElement
	 */
	ISortElement createSortElement();

	/**
	 * 
	 * @param type
	 *            CalculationType
	 * @return CalculationElement
	 * @deprecated use createCalculationElement(CalculationType type, boolean
	 *             ishorizontal) instead without specifying orientation cannot
	 *             know the shape of the calculation
	 */
	@Deprecated
	ICalculationElement createCalculationElement(CalculationType type);

	/**
	 * 
	 * @param type
	 *            CalculationType
	 * @param isHorizontal
	 *            orientation of the calculation
	 * @return CalculationElement
	 */
	ICalculationElement createCalculationElement(CalculationType type, boolean isHorizontal);


	/**
	 * 
	 * @return BreakElement
	 */
	IBreakElement getBreakElement();

	/**
	 * 
	 * @return SortElement
	 */
	ISortElement getSortElement();

	/**
	 * 
	 * @return CalculationElement
	 * @deprecated of course it's deprecated, slice dice elements can have
	 *             diferent calculations, please don't , that concept is not
	 *             availabe.
	 */
	@Deprecated
	ICalculationElement getCalculationElement();

	/**
	 * 
	 * @param calculationType the calculation type
	 * @param isHorizontal orientation of the calculation
	 * @return CalculationElement
	 */
	ICalculationElement getCalculationElement(CalculationType calculationType, boolean isHorizontal);

	/**
	 * Removes the sort
	 */
	void removeSort();

	/**
	 * Removes the break
	 */
	void removeBreak();

	/**
	 * 
	 * @deprecated of couse it's deprecated, sliceNdice elements can have
	 *             diferent calculations, PLEASE don't, the concpt is not
	 *             available
	 */
	@Deprecated
	void removeCalculation();

	/**
	 * Removes the chosen calculation
	 */
	void removeCalculation(CalculationType type, boolean isHorizontal);

	/**
	 * Get the current format number
	 * 
	 * @return the current format number
	 */
	IFormatNumber getFormatNumber();

	/**
	 * Set the format number
	 * 
	 * @param formatNumber the format to set
	 */
	void setFormatNumber(IFormatNumber formatNumber);

	/**
	 * 
	 * @return the element id
	 */
	int getID();

	/**
	 * 
	 * @param id the element id
	 */
	void setID(int id);
}
