package com.torvevia.rebean.wi.services;

import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.expression.IFormulaContent;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.sdk.core.context.IContext;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.dictionary.Variable;
import com.sap.sl.workspace.Workspace;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Formulas can be built from a report structure or from a context and document. Variable text and
 * dependency lookups accept either a report structure or an explicit workspace. Overloads that
 * take an IMissingTokenResolver let the caller decide how missing tokens are handled.
 */
public interface IFormulaService extends IRebeanService
{

  /**
   * Java overload rules pick among the three constant versions: 5 goes to int, while 5L and 5.0f
   * widen to double.
   */
  IFormulaExpression createConstantFormula(IRSReportStructure reportStructure, String constant);

  IFormulaExpression createConstantFormula(IRSReportStructure reportStructure, int constant);

  IFormulaExpression createConstantFormula(IRSReportStructure reportStructure, double constant);

  IFormulaExpression createDictionaryExpressionFormula(IRSReportStructure reportStructure,
      DictionaryExpression object);

  /**
   * Parses formula text in the context of a document, unlike the constant and dictionary versions.
   */
  IFormulaExpression createFormula(IContext context, IDocumentInstance document, String formulaText);

  String getFormulaDisplayText(IContext context, IFormulaExpression formula);

  String getFormulaDisplayText(IContext context, IFormulaExpression formula, IMissingTokenResolver resolver);

  IFormulaExpression getVariableFormula(IRSReportStructure reportStructure, Variable variable);

  /**
   * Uses the workspace of the Document only
   * 
   * @param context
   * @param reportStructure
   * @param variable
   * @return the text of the formula only if the variable is a part of the document workspace
   */
  String getVariableFormulaText(IContext context, IRSReportStructure reportStructure, Variable variable);

  /**
   * Uses the workspace of the Document only
   * 
   * @param context
   * @param reportStructure
   * @param variable
   * @param resolver (if null, no communication with enterprise)
   * @return the text of the formula only if the variable is a part of the document workspace
   */
  String getVariableFormulaText(IContext context, IRSReportStructure reportStructure, Variable variable,
      IMissingTokenResolver resolver);

  /**
   * Uses the given workspace instead of the document's, so variables from other workspaces can be
   * read.
   */
  String getVariableFormulaText(IContext context, Workspace workspace, Variable variable);

  String getVariableFormulaText(IContext context, Workspace workspace, Variable variable,
      IMissingTokenResolver resolver);

  /**
   * Do a string comparison of two formula expressions with regards to the following parameters : case, spaces and
   * order
   * 
   * @param formula1
   * @param formula2
   * @param caseIgnored
   * @param spacesIgnored
   * @param orderIgnored
   */
  @Deprecated
  boolean compareFormula(IFormulaExpression formula1, IFormulaExpression formula2, boolean caseIgnored,
      boolean spacesIgnored, boolean orderIgnored);

  /**
   * Do a string comparison of two formula expressions with regards to the following parameters : case
   * 
   * @param content1
   * @param content2
   * @param caseIgnored
   */
  boolean compareFormula(IFormulaContent content1, IFormulaContent content2, boolean caseIgnored);

  /**
   * Gets the String representation of a formula content (Optimized call else use IFormulaContent#getStringRepresentation)
   * 
   * @param content
   * @param success true if execution OK
   * @return the string representation
   */
  String getStringRepresentation(IFormulaContent content, boolean success);

  /**
   * Returns a Set, so each dependency appears once; getDependencies returns a List.
   */
  Set<DictionaryExpression> getDirectDependencies(IContext context, IFormulaExpression formula);
  
  Set<DictionaryExpression> getDirectDependencies(IContext context, Workspace workspace, 
      DictionaryExpression expression);
  
  List<DictionaryExpression> getDependencies(IContext context, IFormulaExpression formula);
  
  List<DictionaryExpression> getDependencies(IContext context, Workspace workspace, 
      DictionaryExpression expression);

  /**
   * Can be asked for a formula or for a dictionary expression within a workspace.
   */
  boolean isStripped(IContext context, IFormulaExpression expression);
  
  boolean isStripped(IContext context, Workspace workspace, DictionaryExpression expression);

  /**
   * Applies idMap to the variable's formula and returns the result as text.
   */
  String mapIds(IContext context, Workspace workspace, Map<String, String> idMap, Variable variable);
  
  String mapIds(IContext context, Workspace workspace, Map<String, String> idMap, Variable variable, 
      IMissingTokenResolver resolver);
}
