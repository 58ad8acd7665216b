/*
 * An alerter condition built on two dictionary expressions: the expression and its operand.
 */
package com.torvevia.rebean.wi.model.reportspec;

import com.sap.sl.dictionary.DictionaryExpression;

public interface IRSAlerterComplexCondition extends IRSAlerterCondition {

    DictionaryExpression getExpression();

    DictionaryExpression getExpressionOperand();
}
