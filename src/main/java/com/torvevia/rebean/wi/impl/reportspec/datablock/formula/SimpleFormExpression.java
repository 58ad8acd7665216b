/*
 * Wraps one simple formula operand, which may be a constant token with an optional sign, a
 * dictionary expression, an object identifier, or a SimpleFunction. Each public constructor sets
 * exactly one of these, and every getter tests them in a fixed order to decide which kind it
 * holds. It infers the operand's data type and qualification and can rebuild it as a ROM formula
 * token sequence that starts with an equals operator.
 */
package com.torvevia.rebean.wi.impl.reportspec.datablock.formula;

import com.torvevia.rebean.wi.impl.reportspec.cache.CacheHelper;
import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.internal.rom.IFormulaToken;
import com.torvevia.rebean.wi.internal.rom.IObjectIdentifier;
import com.torvevia.rebean.wi.internal.rom.IObjectToken;
import com.torvevia.sdk.core.contract.Check;
import com.sap.sl.datasource.DataType;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.dictionary.ExpressionQualification;
import com.sap.sl.function.OperatorType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SimpleFormExpression implements Serializable {
	private static final long serialVersionUID = 1L;
  /**
   * Operator tokens built once per instance from the session and reused each time getROMFormula
   * composes a token list.
   */
  private final IFormulaToken EQUALS;
  private final IFormulaToken MINUS;
  private final IFormulaToken PARENTHESIS_OPEN;
  private final IFormulaToken PARENTHESIS_CLOSE;
  private final IFormulaToken SEMICOLON;
  private final IDocumentSession session;
  private IFormulaToken ctoken;
  /**
   * Sign of the constant, kept apart from ctoken because the token carries only the unsigned
   * value.
   */
  private boolean isnegative;
  private DictionaryExpression dobject;
  private IObjectIdentifier iod;
  private SimpleFunction sfunc;
  
  /**
   * Shared setup chained by every public constructor, so the session check and operator tokens
   * exist before any operand is stored.
   */
  private SimpleFormExpression(IDocumentSession session) {
    Check.isNotNull(session, "session");
    this.session = session;
    EQUALS = FormulaUtils.createOperatorToken(session, OperatorType.EQUAL);
    MINUS = FormulaUtils.createOperatorToken(session, OperatorType.MINUS);
    PARENTHESIS_OPEN = FormulaUtils.createOperatorToken(session, OperatorType.PARENTHESIS_OPEN);
    PARENTHESIS_CLOSE = FormulaUtils.createOperatorToken(session, OperatorType.PARENTHESIS_CLOSE);
    SEMICOLON = FormulaUtils.createOperatorToken(session, OperatorType.SEMICOLON);
  }
  
  public SimpleFormExpression(IDocumentSession session, IFormulaToken ctoken, boolean isnegative) {
    this(session);
    Check.isNotNull(ctoken, "ctoken");
    // Only constant tokens are accepted, since getType and the constant getters assume ctoken is a
    // literal.
    Check.isTrue(FormulaUtils.isConstant(ctoken), "ctoken");
    this.isnegative = isnegative;
    this.ctoken = ctoken;
  }
  
  public SimpleFormExpression(IDocumentSession session, DictionaryExpression dobject) {
    this(session);
    Check.isNotNull(dobject, "dobject");
    this.dobject = dobject;
  }
  
  public SimpleFormExpression(IDocumentSession session, IObjectIdentifier iod) {
    this(session);
    Check.isNotNull(iod, "iod");
    this.iod = iod;
  }
  
  public SimpleFormExpression(IDocumentSession session, SimpleFunction funccall) {
    this(session);
    Check.isNotNull(funccall, "funccall");
    this.sfunc = funccall;
  }
  
  /**
   * Constants and functions are treated as measures; an object identifier has no qualification
   * known here, so it yields null.
   */
  public ExpressionQualification getQualification() {
    if (ctoken != null) {
      return ExpressionQualification.MEASURE;
    } else if (dobject != null) {
      return dobject.getQualification();
    } else if (sfunc != null) {
      return ExpressionQualification.MEASURE;
    } else {
      return null;
    }
  }
  
  /**
   * An object identifier, or a constant that is not a string, integer, float or date, gives null.
   */
  public DataType getType() {
    if (ctoken != null) {
      if (FormulaUtils.isConstantString(ctoken)) {
        return DataType.STRING;
      } else if (FormulaUtils.isConstantInteger(ctoken) || FormulaUtils.isConstantFloat(ctoken)) {
        return DataType.NUMERIC;
      } else if (FormulaUtils.isConstantDate(ctoken)) {
        return DataType.DATE;
      } else {
        return null;
      }
    } else if (dobject != null) {
      return dobject.getType();
    } else if (sfunc != null) {
      return sfunc.getDataType();
    } else {
      return null;
    }
  }
  
  public IDocumentSession getSession() {
    return session;
  }
  
  /**
   * Builds the token list and composes it into a ROM formula, e.g. a negative constant 5 becomes
   * [=, -, 5] and a two-argument function becomes [qualif, =, f, (, arg1, ;, arg2, )].
   */
  public IFormula getROMFormula() {
    if (ctoken != null) {
      List<IFormulaToken> tokens = new ArrayList<IFormulaToken>(2);
      tokens.add(EQUALS);
      // The minus is emitted only for numeric constants, so a negative flag on a string or date
      // constant is dropped.
      if (FormulaUtils.isNumericConstant(ctoken) && isnegative) {
        tokens.add(MINUS);
      }
      tokens.add(ctoken);
      return FormulaUtils.composeFormula(session, tokens);
    } else if (dobject != null) {
      IObjectToken token = CacheHelper.getCache(session).getToken(dobject);
      List<IFormulaToken> tokens = new ArrayList<IFormulaToken>(2);
      tokens.add(EQUALS);
      // object tokens are added through the raw list type
      ((List) tokens).add(token);
      return FormulaUtils.composeFormula(session, tokens);
    } else if (iod != null) {
      IObjectToken token = CacheHelper.getCache(session).getToken(iod);
      List<IFormulaToken> tokens = new ArrayList<IFormulaToken>(2);
      tokens.add(EQUALS);
      ((List) tokens).add(token);
      return FormulaUtils.composeFormula(session, tokens);
    } else if (sfunc != null) {
      IFormulaToken token = FormulaUtils.createFunctionToken(session, sfunc.getFunctionCall().getFunctionType());
      List<IFormulaToken> tokens = new ArrayList<IFormulaToken>();
      // A qualification token carrying the function's qualification and data type comes before the
      // equals sign.
      tokens.add(FormulaUtils.createQualifToken(session, sfunc.getQualification(), sfunc.getDataType()));
      tokens.add(EQUALS);
      tokens.add(token);
      tokens.add(PARENTHESIS_OPEN);
      int i = 0;
      for (List<IFormulaToken> ts : sfunc.getFunctionCall().getArguments()) {
        // A semicolon separates arguments, so none is placed before the first or after the last;
        // zero arguments give an empty pair of parentheses.
        if (i > 0) {
          tokens.add(SEMICOLON);
        }
        tokens.addAll(ts);
        i++;
      }
      tokens.add(PARENTHESIS_CLOSE);
      return FormulaUtils.composeFormula(session, tokens);
    } else {
      return null;
    }
  }
  
  public DictionaryExpression getSingleExpression() {
    return dobject;
  }
  
  /**
   * Gives the dictionary expression's ID or, failing that, the identifier's object value, so both
   * object kinds can be matched by a single key.
   */
  public String getSingleExpressionID() {
    if (dobject != null) {
      return dobject.getID();
    } else if (iod != null) {
      return iod.getObjectValue();
    } else {
      return null;
    }
  }

  public boolean isConstant() {
    return ctoken != null;
  }
  
  public String getConstantText() {
    if (ctoken != null && FormulaUtils.isConstantString(ctoken)) {
      return ctoken.getValue();
    } else {
      return null;
    }
  }
  
  /**
   * Parses the unsigned token text and then applies the sign, e.g. text 42 with isnegative set
   * returns -42; text that is not a valid int throws NumberFormatException.
   */
  public Integer getConstantInteger() {
    if (ctoken != null && FormulaUtils.isConstantInteger(ctoken)) {
      int i = Integer.parseInt(ctoken.getValue());
      return isnegative ? -i : i;
    } else {
      return null;
    }
  }
  
  /**
   * Same sign handling as the integer case, e.g. 2.5 with isnegative set returns -2.5.
   */
  public Double getConstantFloat() {
    if (ctoken != null && FormulaUtils.isConstantFloat(ctoken)) {
      double d = Double.parseDouble(ctoken.getValue());
      return isnegative ? -d : d;
    } else {
      return null;
    }
  }
  
  /**
   * The date is returned as the token's raw text, without parsing.
   */
  public String getConstantDate() {
    if (ctoken != null && FormulaUtils.isConstantDate(ctoken)) {
      return ctoken.getValue();
    } else {
      return null;
    }
  }
  
  public SimpleFunction getSimpleFunction() {
    return sfunc;
  }

}
