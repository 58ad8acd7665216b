/*
 * Describes a formula function call by its function type and by its first argument in three forms:
 * dictionary expression, content and formula expression.
 */
package com.torvevia.rebean.wi.model.expression;

import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.function.FunctionType;

public interface IFormulaFunctionCall {

    DictionaryExpression getDictionaryExpressionFirstArgument();

    IFormulaContent getFirstArgumentContent();

    IFormulaExpression getFormulaFirstArgument();

    FunctionType getFunctionType();
}
