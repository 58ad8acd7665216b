/*
 * Declares operations that build formula expressions around function calls and map formulas back
 * to dictionary expressions. There are two builders: one works from a context and a document, the
 * other from a report structure alone.
 */
package com.torvevia.rebean.wi.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.sdk.core.context.IContext;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.function.FunctionType;
import com.sap.sl.function.OperatorType;

public interface IComplexFormulaService extends IRebeanService
{

  boolean isSimpleFunctionSupported(FunctionType functionType);
  
  /**
   * The operator types are varargs, so the method can be called with none.
   */
  IFormulaExpression createFunctionCallFormula(IContext context, IDocumentInstance document,
      IFormulaExpression formula, FunctionType functionType,
      OperatorType... params);
  
  IFormulaExpression createSimpleFunctionCallFormula(IRSReportStructure reportStructure,
      IFormulaExpression formula, FunctionType functionType,
      OperatorType... params);

  IFormulaExpression createNameOfFormula(IFormulaExpression formula);

  /**
   * Deprecated overload; the context-free variant below takes the same formula and returns the
   * same type.
   */
  @Deprecated
  DictionaryExpression getRelatedDictionaryExpression(IContext context,
      IFormulaExpression formula);

  DictionaryExpression getRelatedDictionaryExpression(
      IFormulaExpression formula);
  
  DictionaryExpression getNestedDictionaryExpression(
      IFormulaExpression formula);
  
  DictionaryExpression getDeepNestedDictionaryExpression(
      IFormulaExpression formula);

}
