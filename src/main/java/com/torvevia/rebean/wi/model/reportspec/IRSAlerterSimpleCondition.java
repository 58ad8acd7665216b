/*
 * An alerter condition given by a single formula expression, which has a getter only.
 */
package com.torvevia.rebean.wi.model.reportspec;

import com.torvevia.rebean.wi.model.expression.IFormulaExpression;

public interface IRSAlerterSimpleCondition extends IRSAlerterCondition {

    IFormulaExpression getExpression();
}
