/*
 * Exposes formula content as constant text, a function call, or a single expression.
 */
package com.torvevia.rebean.wi.model.expression;

import com.sap.sl.dictionary.DictionaryExpression;

public interface IFormulaContent {

    String getConstantText();

    IFormulaFunctionCall getFunctionCall();

    DictionaryExpression getSingleExpression();
}
