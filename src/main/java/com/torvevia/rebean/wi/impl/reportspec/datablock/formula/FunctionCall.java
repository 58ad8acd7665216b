package com.torvevia.rebean.wi.impl.reportspec.datablock.formula;

import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.internal.rom.IFormulaToken;
import com.torvevia.rebean.wi.model.expression.IFormulaContent;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.expression.IFormulaFunctionCall;
import com.torvevia.sdk.core.contract.Check;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.function.FunctionType;
import com.sap.sl.function.OperatorType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Represents a function call. Provides access to the function type and the arguments, if any
 */
public final class FunctionCall implements IFormulaFunctionCall {

  private final FunctionType ftype;
  private final IDocumentSession session;
  private final List<List<IFormulaToken>> arguments;

  /**
   * Constructs a FunctionCall instance from a function type and a list of function arguments.
   * @param ftype the function type
   * @param session the current IDocumentSession
   * @param arguments a list of function arguments where each argument is a partial formula (represented as a sequence of Formula Tokens).
   */
  public FunctionCall(FunctionType ftype, IDocumentSession session, List<List<IFormulaToken>> arguments) {
    // Null checks fail here at construction, so the getters never need to handle a missing type,
    // session or argument list.
    Check.isNotNull(ftype, "ftype");
    Check.isNotNull(session, "session");
    Check.isNotNull(arguments, "arguments");

    this.ftype = ftype;
    this.session = session;
    // The unmodifiable wrapper is a view of the caller's list, so later changes to that list still
    // show through. The inner token lists are not wrapped.
    this.arguments = Collections.unmodifiableList(arguments);
  }

  /**
   * Returns the function type
   */
  public FunctionType getFunctionType() {
    return ftype;
  }

  // Package protected
  List<List<IFormulaToken>> getArguments() {
    // SimpleFormExpression uses this to write the raw argument tokens back into a formula.
    return arguments;
  }


   /**
    * For advanced developer usage only.
    * If the first argument is a String constant, getFirstArgument returns a Java String. 
    * If the first argument is a single expression, getFirstArgument returns a DictionaryExpression instance. In other cases getFirstArgument returns the first argument content.
    * 
    *  @return see description of first argument (null if there are no arguments)
    */

   @Deprecated
    public Object getFirstArgument() {
      IFormulaContent expr = getFirstArgumentContent();
      if(expr == null) {
         return null;
      }
      // A string constant is checked first, so it wins over a single expression.
      if(expr.getConstantText()!=null) {
         return expr.getConstantText();
      }
      if(expr.getSingleExpression()!=null) {
         return expr.getSingleExpression();
      }
      return expr;
    }


    /**
     * Provides access to the first function parameter.
     * @return the first argument as formula content, or null if there are no arguments.
     */
    public IFormulaContent getFirstArgumentContent() {
      if (arguments.isEmpty()) {
        return null;
      }

      // Add a '=' operator to comply with the Formula ROM structure
      List<IFormulaToken> argument = arguments.get(0);
      // The tokens go into a fresh list, so the stored argument list is never modified.
      List<IFormulaToken> tokens = new ArrayList<IFormulaToken>();
      tokens.add(FormulaUtils.createOperatorToken(session, OperatorType.EQUAL));
      tokens.addAll(argument);
      IFormula romFormula = FormulaUtils.composeFormula(session, tokens);

      // A new formula is composed on every call. Nothing is cached, so repeated calls return
      // distinct objects.
      return FormulaUtils.getREBeanFormula(session, romFormula);
    }


    /**
     * For advanced developer usage only: Returns the function's first argument as a dictionary expression. 
     * getFormulaFirstArgument().getSingleExpression() can be used as an alternative.
     * @return a dictionary expression (can be null)
     */

     public DictionaryExpression getDictionaryExpressionFirstArgument() {
      IFormulaContent o = getFirstArgumentContent();
      if (o == null) {
        return null;
      }
      return o.getSingleExpression();
     }

     /**
      * For advanced developer usage only: Returns the function's first argument as a Java String constant
      * getFormulaFirstArgument().getConstantText() can be used as an alternative.
      * @return a Java String (can be null)
      */

      public String getConstantFirstArgument() {
      IFormulaContent o = getFirstArgumentContent();
      if (o == null) {
        return null;
      }
      return o.getConstantText();
     }

    /**
     * For advanced developer usage only: Returns the first argument content. 
     * It can return null if there are no arguments.
     * @return a first argument instance (can be null)
     **/ 
    public IFormulaExpression getFormulaFirstArgument() {
      // A null result (no arguments) passes through the cast unchanged.
      return (IFormulaExpression)getFirstArgumentContent();
     }

}
