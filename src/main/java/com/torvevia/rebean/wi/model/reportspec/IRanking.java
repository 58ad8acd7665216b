/*
 * A cloneable ranking on an element, with an expression, a movable explicit context and a float
 * top value.
 */
package com.torvevia.rebean.wi.model.reportspec;

import com.torvevia.rebean.wi.model.expression.IFormulaExpression;

public interface IRanking extends IReportSpecElement {

    IRanking clone();

    IRSReportElement getElement();

    MovableList<IFormulaExpression> getExplicitContext();

    IFormulaExpression getExpression();

    float getTop();
}
