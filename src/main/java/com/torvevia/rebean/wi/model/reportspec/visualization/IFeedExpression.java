/*
 * Pairs an expression fed to a visualization with the expression for its title.
 */
package com.torvevia.rebean.wi.model.reportspec.visualization;

import com.torvevia.rebean.wi.model.expression.IFormulaExpression;

public interface IFeedExpression {

    IFormulaExpression getExpression();

    IFormulaExpression getTitleExpression();
}
