package com.torvevia.rebean.wi.toolbox.model;

import com.torvevia.rebean.wi.model.expression.IFormulaExpression;

/**
 * Interface for group sort
 */
public interface ISortGroupElement {
	/**
	 * Get Formula Expression
	 * 
	 * @return ExpressionString
	 */
	IFormulaExpression getExpression();

	/**
	 * Check whether the Group is hidden/visible
	 * 
	 * @return true if hidden, false if visible
	 */
	boolean isHidden();
}
