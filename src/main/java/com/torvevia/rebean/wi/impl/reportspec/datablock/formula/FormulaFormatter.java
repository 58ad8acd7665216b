/*
 * Turns formula token lists into two kinds of text: a serialized form where each token is its type
 * followed by its value, joined by '$', and a human-readable display text. The public methods
 * choose which token list FormulaUtils supplies (content, resolved or original) and pass it to one
 * private builder for each form. The display path looks up function, operator, object and external
 * function names through the session's DocumentSessionCache. When a lookup fails, it falls back to
 * the missing token resolver or to an "@..." marker. Alias tokens recurse into their definitions,
 * and appendWithSpace keeps adjacent names and numbers apart.
 */
package com.torvevia.rebean.wi.impl.reportspec.datablock.formula;

import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.wi.impl.reportspec.cache.CacheHelper;
import com.torvevia.rebean.wi.impl.reportspec.cache.DocumentSessionCache;
import com.torvevia.rebean.wi.internal.rom.IAliasToken;
import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.internal.rom.IFormulaToken;
import com.torvevia.rebean.wi.internal.rom.IObjectIdentifier;
import com.torvevia.rebean.wi.internal.rom.IObjectToken;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.services.IMissingTokenResolver;
import com.torvevia.sdk.core.contract.Check;
import com.sap.sl.function.FormulaOperator;
import com.sap.sl.function.Function;
import com.sap.sl.function.FunctionType;
import com.sap.sl.function.OperatorType;
import com.sap.sl.sdk.function.service.FunctionContextualService;
import com.sap.sl.workspace.Workspace;

import java.util.List;

/**
 * Utility class with static methods for formatting formulas as XML token strings and as display text.
 * 
 */
public final class FormulaFormatter
{
  private FormulaFormatter()
  {
  }

  public static String getFullXmlString(IFormulaExpression expr)
  {
    // The cast gives access to the underlying ROM formula, whose resolved tokens produce the
    // result.
    FormulaExpression f = Check.isInstanceOf(expr, FormulaExpression.class, "expr");
    return getFullXmlString(f.getROMFormula());
  }

  /**
   * Gets a String of the formula's content tokens.
   * 
   * @param formula The REBeans formula to convert
   * @return The formula as a token string.
   */
  public static String getXmlString(IFormula formula)
  {
    List<IFormulaToken> tokens = FormulaUtils.getContentTokens(formula);
    return getXmlString(tokens, false);
  }

  /**
   * Gets a String containing the resolved content of the formula.
   * 
   * @param formula The REBeans formula to convert
   * @return The formula as a token string.
   */
  public static String getFullXmlString(IFormula formula)
  {
    List<IFormulaToken> tokens = FormulaUtils.getResolvedTokens(formula);
    return getXmlString(tokens, false);
  }

  /**
   * Gets a String of the formula's content tokens, without whitespace tokens.
   * 
   * @param formula The REBeans formula to convert
   * @return The formula as a token string.
   */
  public static String getCompactXmlString(IFormula formula)
  {
    List<IFormulaToken> tokens = FormulaUtils.getContentTokens(formula);
    return getXmlString(tokens, true);
  }

  /**
   * Each kept token adds its type, its value and a '$'. For example, a token of type A with value
   * 1 followed by a token of type B with value 2 gives "A1$B2".
   */
  private static String getXmlString(List<IFormulaToken> tokens, boolean compact)
  {
    StringBuilder sb = new StringBuilder();

    if (!tokens.isEmpty())
    {
      for (IFormulaToken token : tokens)
      {
        // In compact mode whitespace tokens add nothing, so a list holding only whitespace tokens
        // gives an empty string, which is why the separator trim below checks the length first.
        if (compact && FormulaUtils.isWhiteSpace(token))
        {
          continue;
        }
        sb.append(token.getTokenType()).append(token.getValue());
        sb.append('$');
      }
      // drop the trailing separator
      if (sb.length() > 0)
      {
        sb.setLength(sb.length() - 1);
      }
    }
    return sb.toString();
  }

  public static String getFormulaDisplayText(IDocumentSession session, IFormula formula, IMissingTokenResolver resolver)
  {
    Check.isNotNull(formula, "formula");
    // Original tokens are used here, while getFormulaContentDisplayText renders the content tokens
    // instead.
    StringBuilder sb = getFormulaDisplayText(session, FormulaUtils.getOriginalTokens(formula), resolver);
    return sb.toString();
  }

  public static String getFormulaContentDisplayText(IDocumentSession session, IFormula formula, IMissingTokenResolver resolver)
  {
    Check.isNotNull(formula, "formula");
    StringBuilder sb = getFormulaDisplayText(session, FormulaUtils.getContentTokens(formula), resolver);
    return sb.toString();
  }

  /**
   * A null list gives an empty builder. Returning the builder lets alias recursion pass it
   * straight to appendWithSpace as a CharSequence.
   */
  private static StringBuilder getFormulaDisplayText(IDocumentSession session, List<IFormulaToken> tokens, IMissingTokenResolver resolver)
  {
    StringBuilder sb = new StringBuilder();
    if (tokens != null)
    {
      for (IFormulaToken token : tokens)
      {
        appendTokenDisplayText(session, token, sb, resolver);
      }
    }
    return sb;
  }

  private static void appendTokenDisplayText(IDocumentSession session, IFormulaToken token, StringBuilder sb, IMissingTokenResolver resolver)
  {
    DocumentSessionCache sessioncache = CacheHelper.getCache(session);

    // Qualifier tokens contribute no display text at all.
    if (FormulaUtils.isQualif(token))
    {
      return;
    }

    if (FormulaUtils.isWhiteSpace(token))
    {
      // The value of a whitespace token is a repeat count, and an empty value means one. For
      // example, type 't' with value "3" appends three tab characters.
      String sRepeat = token.getValue();
      char display = getDisplayChar(token.getTokenType());
      int repeat = 1;
      if (!Strings.isEmpty(sRepeat))
      {
        repeat = Integer.parseInt(sRepeat);
      }
      for (int i = 0; i < repeat; i++)
      {
        sb.append(display);
      }
    }

    else if (FormulaUtils.isFuncOp(token))
    {
      Workspace ws = sessioncache.getCacheWorkingContext().getWorkspace();
      FunctionContextualService fServ = sessioncache.getCacheWorkingContext().getFunctionService();

      // The token value is a numeric type code. It is tried first as a function type and only then
      // as an operator type, so a function match wins.
      Function func = fServ.findFunctionByType(ws, FunctionType.get(Integer.valueOf(token.getValue())));
      if (func != null)
      {
        appendWithSpace(sb, func.getName());
        return;
      }

      FormulaOperator op = fServ.findOperatorByType(ws, OperatorType.get(Integer.valueOf(token.getValue())));
      if (op != null)
      {
        appendWithSpace(sb, op.getName());
      }
      else
      {
        // Codes that match neither a function nor an operator stay visible as a marker that holds
        // the token's type and value.
        appendUnknownFuncOp(token, sb);
      }
    }

    else if (FormulaUtils.isConstantString(token))
    {
      // String constants are wrapped in double quotes and dates in single quotes, and both are
      // appended without the spacing rule.
      sb.append('"').append(token.getValue()).append('"');
    }
    else if (FormulaUtils.isConstantInteger(token))
    {
      // Numbers use the spacing rule, so a name followed by a number renders as "Abs 1" rather
      // than "Abs1".
      appendWithSpace(sb, token.getValue());
    }
    else if (FormulaUtils.isConstantFloat(token))
    {
      appendWithSpace(sb, token.getValue());
    }

    else if (FormulaUtils.isConstantDate(token))
    {
      sb.append('\'').append(token.getValue()).append('\'');
    }

    else if (FormulaUtils.isObject(token))
    {
      IObjectToken otoken = (IObjectToken) token;
      IObjectIdentifier id = otoken.getObjectIdentifier();
      // The display name comes from the session cache by object identifier. Only when the cache
      // has no name is the resolver asked for text, based on the raw token value.
      String name = sessioncache.getName(id);
      if (name == null)
      {
        name = resolver.getTextForMissingObjectToken(token.getValue());
      }
      sb.append(name);
    }
    else if (FormulaUtils.isAlias(token))
    {
      IAliasToken atoken = (IAliasToken) token;
      List<IFormulaToken> tokens = atoken.getAliasDefinition();
      // The alias definition is rendered recursively with the same session and resolver, then
      // joined to the preceding text under the spacing rule.
      appendWithSpace(sb, getFormulaDisplayText(session, tokens, resolver));
    }
    else if (FormulaUtils.isExtFunc(token))
    {
      Workspace ws = sessioncache.getCacheWorkingContext().getWorkspace();
      FunctionContextualService fServ = sessioncache.getCacheWorkingContext().getFunctionService();
      // External functions are identified by the GUID held in the token value, not by a numeric
      // type code.
      Function func = fServ.findFunctionByGuid(ws, token.getValue());
      if (func != null)
      {
        appendWithSpace(sb, func.getName());
      }
      else
      {
        appendNonexistentExtFunc(token, sb);
      }
    }
    else
    {
      appendUnknownToken(token, sb);
    }
  }

  /**
   * A space is inserted only when both the last character already written and the first new
   * character are word characters. For example, "Abs" then "(" gives "Abs(", but "Abs" then "x1"
   * gives "Abs x1".
   */
  private static void appendWithSpace(StringBuilder sb, CharSequence cs)
  {
    if (sb.length() == 0)
    {
      sb.append(cs);
      return;
    }

    if (cs == null || cs.length() == 0)
    {
      return;
    }

    if (needSepChar(sb.charAt(sb.length() - 1)) && needSepChar(cs.charAt(0)))
    {
      sb.append(' ').append(cs);
    }
    else
    {
      sb.append(cs);
    }
  }

  private static boolean needSepChar(char c)
  {
    // Only ASCII letters, digits and underscore count as word characters, so other letters never
    // trigger a separating space.
    return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || c == '_';
  }

  // Maps a whitespace token type to the character it displays as
  private static char getDisplayChar(char type)
  {
    if (type == 's' || type == 'S')
    {
      return ' ';
    }

    if (type == 't' || type == 'T')
    {
      return '\t';
    }

    if (type == 'n' || type == 'N')
    {
      return '\n';
    }

    // Any other type falls back to a plain space.
    return ' ';
  }

  private static void appendUnknownToken(IFormulaToken token, StringBuilder sb)
  {
    // The marker carries the type and the value so an unrecognised token stays visible in the
    // display text.
    sb.append("@UnkownToken[").append(token.getTokenType()).append(token.getValue()).append(']');
  }

  private static void appendUnknownFuncOp(IFormulaToken token, StringBuilder sb)
  {
    sb.append("@UnkownFuncOp[").append(token.getTokenType()).append(token.getValue()).append(']');
  }

  private static void appendNonexistentExtFunc(IFormulaToken token, StringBuilder sb)
  {
    // Only the GUID is shown here, because the token type alone already implies an external
    // function.
    sb.append("@NonexistentExtFunc[").append(token.getValue()).append(']');
  }
}
