/*
 * Wraps one formula expression, which can be read and replaced, as an emptiness condition of the
 * report spec.
 */
package com.torvevia.rebean.wi.model.reportspec;

import com.torvevia.rebean.wi.model.expression.IFormulaExpression;

public interface IEmptinessCondition extends IReportSpecElement {

    IFormulaExpression getExpression();

    void setExpression(IFormulaExpression expr);
}
