/*
 * Static helpers for reading, checking, building and pattern-matching ROM formulas, which are
 * ordered lists of typed tokens whose type is a single character in either case. Validation and
 * simplification walk token lists and recurse into alias definitions. getSimpleFormExpression
 * tries a fixed order of token-pattern matchers: a lone constant, a signed numeric constant, a
 * lone object, then a function call read by a small state machine. The creation helpers build
 * single tokens through ReportSpecFactory or by parsing text with the session's expression
 * manager. aliasAnalyseFSA recognises formulas that reduce to one object, directly or through an
 * alias.
 */
package com.torvevia.rebean.wi.impl.reportspec.datablock.formula;

import com.torvevia.rebean.wi.AllAvailableFunctionsIdentifiers;
import com.torvevia.rebean.wi.AllAvailableOperatorsIdentifiers;
import com.torvevia.rebean.wi.impl.reportspec.cache.CacheHelper;
import com.torvevia.rebean.wi.impl.reportspec.cache.CacheWorkingContext;
import com.torvevia.rebean.wi.internal.rom.IAliasToken;
import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import com.torvevia.rebean.wi.internal.rom.IExpressionManager;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.internal.rom.IFormulaToken;
import com.torvevia.rebean.wi.internal.rom.IObjectIdentifier;
import com.torvevia.rebean.wi.internal.rom.IObjectToken;
import com.torvevia.rebean.wi.internal.rom.ReportSpecFactory;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;
import com.sap.sl.datasource.DataType;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.dictionary.ExpressionQualification;
import com.sap.sl.function.FunctionType;
import com.sap.sl.function.OperatorType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("squid:MethodCyclomaticComplexity")
public final class FormulaUtils
{
    /**
     * Used only for WARN and ERROR messages; each call checks isEnabled first so the message
     * string is built only when that level is on.
     */
    private static final ILogger LOGGER = LoggerFactory.getLogger(FormulaUtils.class);

    public static List<IFormulaToken> getOriginalTokens(IFormula formula)
    {
        // The tokens exactly as stored, with alias tokens still present and not expanded.
        return formula.getTokens();
    }

    public static List<IFormulaToken> getContentTokens(IFormula formula)
    {
        // The same formula read through a different token view selected by the integer argument;
        // every matcher below (single component, signed constant, function call) works on this
        // view.
        return formula.getTokens(7);
    }

    public static List<IFormulaToken> getResolvedTokens(IFormula formula)
    {
        // Another token view of the same formula, selected by a different integer argument from
        // the content view.
        return formula.getTokens(4);
    }

    public static FormulaExpression getREBeanFormula(IDocumentSession session, IFormula formula)
    {
        // A null formula yields null rather than an exception, so callers such as
        // getSimpleFunctionCall get null back for a null input.
        if (formula == null)
        {
            return null;
        }

        // The wrapper is built before validation on purpose: an invalid formula is only logged at
        // WARN and is still returned, so validity never changes the result.
        FormulaExpression f = new FormulaExpression(session, formula);
        if (!isValid(session, getOriginalTokens(formula)))
        {
            if (LOGGER.isEnabled(Level.WARN))
            {
                LOGGER.log(Level.WARN, "Something wrong with the ROM formula: " + formula.toString()
                        + ", it's not valid.");
            }
        }
        return f;
    }

    /**
     * @return false if object token is not existing or alias is not correct
     */
    public static boolean isValid(IDocumentSession session, List<IFormulaToken> tokens)
    {
        // Returns at the first failure; an empty list is valid. Tokens that are neither objects
        // nor aliases are not checked.
        for (IFormulaToken token : tokens)
        {
            if (isObject(token))
            {
                IObjectToken otoken = (IObjectToken) token;
                // An object is valid only when the session cache can resolve its identifier to a
                // related object; one unresolved object makes the whole list invalid.
                if (CacheHelper.getCache(session).getRelatedObject(otoken.getObjectIdentifier()) == null)
                {
                    return false;
                }
            }
            else if (isAlias(token))
            {
                // An alias with no definition counts as invalid; otherwise its definition tokens
                // are checked by the same rules, recursively, so nested aliases are checked to any
                // depth.
                List<IFormulaToken> def = ((IAliasToken) token).getAliasDefinition();
                if (def == null)
                {
                    return false;
                }
                boolean b = isValid(session, def);
                if (!b)
                {
                    return false;
                }
            }
        }
        return true;
    }

    public static IFormula validateToServer(IDocumentSession session, IFormula formula)
    {
        IFormula newformula = null;
        // The formula is first rendered as display text; DefaultMissingTokenResolver supplies the
        // text for tokens that cannot be rendered, so rendering does not stop on them.
        String displayText = FormulaFormatter.getFormulaDisplayText(session, formula, DefaultMissingTokenResolver.INSTANCE);
        try
        {
            CacheWorkingContext cwcontext = CacheHelper.getCache(session).getCacheWorkingContext();
            // The dictionary service rebuilds the formula from the display text in the cache's
            // workspace, and the returned string is then parsed back into a ROM formula for this
            // session.
            String xml = cwcontext.getDictionaryService().createFormula(cwcontext.getWorkspace(), displayText);
            newformula = parseFormula(session, xml);
        }
        catch (Exception e)
        {
            // Any exception, whether from the service or from parsing, is logged here and
            // swallowed, so the method returns null when validation fails.
            if (LOGGER.isEnabled(Level.WARN))
            {
                LOGGER.log(Level.WARN, "Can't validate formula ROM formula with server: " + formula.toString() + "|"
                        + displayText);
            }
        }
        return newformula;
    }

    public static boolean isRelatedToObject(List<IFormulaToken> tokens)
    {
        // A null list, such as an alias with no definition, counts as not related.
        if (tokens == null)
        {
            return false;
        }
        for (IFormulaToken token : tokens)
        {
            // True as soon as one object token is found, either at this level or inside an alias
            // definition reached through recursion.
            if (isObject(token))
            {
                return true;
            }
            else if (isAlias(token))
            {
                boolean b = isRelatedToObject(((IAliasToken) token).getAliasDefinition());
                if (b)
                {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasAlias(IFormula formula)
    {
        // Looks only at the top-level original tokens; it never opens alias definitions.
        for (IFormulaToken token : getOriginalTokens(formula))
        {
            if (isAlias(token))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Expands aliases by one level only: each alias is replaced by its definition tokens, and any
     * alias inside a definition stays as it is.
     */
    public static IFormula unAlias(IDocumentSession session, IFormula formula)
    {
        boolean hasAlias = false;
        List<IFormulaToken> tokens = new ArrayList<IFormulaToken>();
        for (IFormulaToken token : getOriginalTokens(formula))
        {
            if (isAlias(token))
            {
                List<IFormulaToken> defs = ((IAliasToken) token).getAliasDefinition();
                // An alias whose definition is null is dropped without replacement but still marks
                // the formula as changed, so a new formula is composed from the remaining tokens.
                if (defs != null)
                {
                    tokens.addAll(defs);
                }
                hasAlias = true;
            }
            else
            {
                tokens.add(token);
            }
        }
        // When no alias was found the same instance is returned; a new formula is built only when
        // at least one alias was expanded.
        if (hasAlias)
        {
            return composeFormula(session, tokens);
        }
        else
        {
            return formula;
        }
    }

    public static IFormula composeFormula(IDocumentSession session, List<IFormulaToken> tokens)
    {
        return ReportSpecFactory.getInstance().createFormula(tokens, session);
    }

    public static IFormula parseFormula(IDocumentSession session, String xml)
    {
        IExpressionManager manager = session.getExpressionManager();
        // The string is handed to the session's expression manager, which builds the formula from
        // it; createObjectToken and createDimensionConstant build their strings for this call.
        return manager.parseFormula(xml);
    }

    ///////////// Token Matching  /////////////

    /**
     * Return the only relevant token in formula. Not important tokens are
     * ignored, for example, white space. <br/>
     * <br/>
     * Return null if:
     * <ul>
     * <li>more than one area contain relevant tokens</li>
     * <li>no relevant tokens at all</li>
     * </ul>
     * 
     * @return the only relevant token, null if not found/exist.
     */
    private static IFormulaToken getSingleComponent(IFormula formula)
    {
        // Works on the content token view. Null and whitespace tokens are skipped, so "  X  "
        // yields X and "X Y" yields null.
        List<IFormulaToken> tokens = getContentTokens(formula);
        IFormulaToken single = null;
        for (IFormulaToken token : tokens)
        {
            if (token == null || isWhiteSpace(token))
            {
                continue;
            }
            if (single == null)
            {
                single = token;
            }
            else
            {
                // A second relevant token ends the search at once, since the formula is then not a
                // single component.
                return null;
            }
        }
        return single;
    }

    /////////////// Type Checking Stuff  ///////////////

    public static boolean isWhiteSpace(IFormulaToken token)
    {
        // Both cases of each letter are accepted here and in every type check below; none of these
        // checks accepts a null token.
        char type = token.getTokenType();
        return type == 'n' ||
                type == 'N' ||
                type == 's' ||
                type == 'S' ||
                type == 't' ||
                type == 'T';
    }

    public static boolean isConstantString(IFormulaToken token)
    {
        char type = token.getTokenType();
        return type == 'l' ||
                type == 'L';
    }

    public static boolean isConstantInteger(IFormulaToken token)
    {
        char type = token.getTokenType();
        return type == 'i' ||
                type == 'I';
    }

    public static boolean isConstantFloat(IFormulaToken token)
    {
        char type = token.getTokenType();
        return type == 'r' ||
                type == 'R';
    }

    public static boolean isConstantDate(IFormulaToken token)
    {
        char type = token.getTokenType();
        return type == 'd' ||
                type == 'D';
    }

    public static boolean isConstant(IFormulaToken token)
    {
        return isConstantString(token)
                || isConstantInteger(token)
                || isConstantFloat(token)
                || isConstantDate(token);
    }

    /**
     * Only integers and floats count; string and date constants fail, which stops a sign from
     * attaching to them in getPositiveNegativeConstant.
     */
    public static boolean isNumericConstant(IFormulaToken token)
    {
        return isConstantInteger(token)
                || isConstantFloat(token)
                ;
    }

    public static boolean isFuncOp(IFormulaToken token)
    {
        char type = token.getTokenType();
        return type == 'f' ||
                type == 'F';
    }

    public static boolean isExtFunc(IFormulaToken token)
    {
        char type = token.getTokenType();
        return type == 'e' ||
                type == 'E';
    }

    public static boolean isObject(IFormulaToken token)
    {
        char type = token.getTokenType();
        return type == 'o' ||
                type == 'O';
    }

    public static boolean isQualif(IFormulaToken token)
    {
        char type = token.getTokenType();
        return type == 'q' ||
                type == 'Q';
    }

    public static boolean isAlias(IFormulaToken token)
    {
        char type = token.getTokenType();
        return type == 'a' ||
                type == 'A';
    }

    /**
     * If the formula only contain one object(ignore in-precise type)(OBJECT).
     * 
     * @return object identifier, or null if not simple match.
     */
    public static IObjectIdentifier getSingleObject(IDocumentSession session, IFormula formula)
    {
        IFormulaToken single = getSingleComponent(formula);
        // Only a lone object token matches; a lone alias that stands for an object is not resolved
        // here, while aliasAnalyseFSA handles that case.
        if (single != null && isObject(single))
        {
            IObjectToken otoken = (IObjectToken) single;
            return otoken.getObjectIdentifier();
        }
        else
        {
            return null;
        }
    }

    /**
     * If the formula only contain one relevant token and it is a constant.
     * 
     * @return the constant token, or null if not matched.
     */
    private static IFormulaToken getConstantToken(IFormula formula)
    {
        IFormulaToken single = getSingleComponent(formula);
        // A lone constant of any of the four kinds (string, integer, float, date) matches.
        if (single != null && isConstant(single))
        {
            return single;
        }
        else
        {
            return null;
        }
    }

    /**
     * Formula pattern like "-123" or "+456". In case it's not just one integer.
     * <br/>
     * <br/>
     * It's considered as a complex pattern actually.
     */
    private static PositiveNegativeConstantToken getPositiveNegativeConstant(IFormula formula)
    {
        // Example: content tokens [minus operator, integer 123] give a sign of -1, then single =
        // 123, which is numeric, so the result is (123, negative). A plain "123" fails because its
        // first relevant token is not a sign; getSimpleFormExpression catches that case earlier
        // through getConstantToken.
        List<IFormulaToken> tokens = getContentTokens(formula);
        IFormulaToken single = null;
        boolean hassign = false;
        boolean isnegative = false;
        for (IFormulaToken token : tokens)
        {
            if (token == null || isWhiteSpace(token))
            {
                continue;
            }
            // Only the first relevant token may be a sign; once the sign is taken, the next
            // relevant token becomes the constant and any third token rejects the formula.
            if (!hassign && single == null)
            {
                int sign = getSign(token);
                if (sign != 0)
                {
                    isnegative = sign < 0 ? true : false;
                    hassign = true;
                }
                else
                {
                    //the first relevant token is not a sign, not matched
                    return null;
                }
            }
            else if (single == null)
            {
                single = token;
            }
            else
            {
                //more than one tokens.
                return null;
            }
        }
        // A lone sign with nothing after it leaves single null and so does not match.
        if (single != null && isNumericConstant(single))
        {
            return new PositiveNegativeConstantToken(single, isnegative);
        }
        else
        {
            //not matched
            return null;
        }
    }

    /**
     * Get the sign of the operator token. 1 for positive. -1 for negative. 
     * 0 for not +/- sign. <br/>
     * 
     * <pre>
     * f302 = +
     * f303 = -
     * </pre>
     */
    private static int getSign(IFormulaToken token)
    {
        // Only function/operator tokens can be signs; any other token type gives 0.
        if (isFuncOp(token))
        {
            int value;
            try
            {
                value = Integer.parseInt(token.getValue());
            }
            catch (NumberFormatException e)
            {
                // A value that is not numeric is treated as 0, which falls through to the default
                // branch, so a malformed token counts as "not a sign" and is not an error.
                value = 0;
            }
            switch (value)
            {
                case AllAvailableOperatorsIdentifiers.ID_ADDITION:
                    return 1;
                case AllAvailableOperatorsIdentifiers.ID_MINUS:
                    return -1;
                default:
                    break;
            }
        }
        return 0;
    }

    /**
     * A numeric constant token together with the sign found in front of it; the constant token
     * itself is never changed, and the sign is kept apart as a flag.
     */
    private static class PositiveNegativeConstantToken
    {
        IFormulaToken ctoken;
        boolean isnegative;

        PositiveNegativeConstantToken(IFormulaToken ctoken, boolean isnegative)
        {
            this.ctoken = ctoken;
            this.isnegative = isnegative;
        }
    }

    /**
     * Decompose the formula as a function call like "Sum(...)"
     */
    public static FunctionCall getFunctionCall(IDocumentSession session, IFormula formula)
    {
        // Matching runs on the content token view; a null result from the state machine means the
        // formula is not of the form func(args).
        FuncCallFSAResult result = funcCallAnalyseFSA(getContentTokens(formula));
        if (result == null)
        {
            return null;
        }
        else
        {
            return new FunctionCall(
                    result.func,
                    session,
                    result.argumentlist);
        }

    }

    private static SimpleFunction getSimpleFunctionCall(IDocumentSession session, IFormula formula)
    {
        FunctionCall fcall = getFunctionCall(session, formula);
        if (fcall == null)
        {
            return null;
        }
        //TODO limitation here, one argument only.
        DataType dtype = FunctionResultObjectType.getInstance().getReturnType(fcall.getFunctionType(), null);
        ExpressionQualification qualif = FunctionResultObjectType.getInstance().getQualification(fcall.getFunctionType(), null);
        List<List<IFormulaToken>> tokenslist = fcall.getArguments();
        if (dtype != null && qualif != null)
        {
            //the type and qualifier are known without looking at the arguments
            return new SimpleFunction(fcall, dtype, qualif);
        }
        else if (tokenslist.size() == 0)
        {
            //there's no argument, but the type and qualifier are not predictable.
            return null;
        }
        else
        {
            //get the arg formula to calculate the return type.
            List<IFormulaToken> tokens = tokenslist.get(0);
            // Only the first argument is used: it is rebuilt as a formula and wrapped so that its
            // type and qualification can be passed to the result-type lookup.
            IFormula argromformula = composeFormula(session, tokens);
            FormulaExpression argformula = getREBeanFormula(session, argromformula);
            dtype = FunctionResultObjectType.getInstance().getReturnType(fcall.getFunctionType(), argformula.getType());
            qualif = FunctionResultObjectType.getInstance().getQualification(fcall.getFunctionType(), argformula.getQualification());
            if (dtype != null && qualif != null)
            {
                return new SimpleFunction(fcall, dtype, qualif);
            }
            else
            {
                //canot decide the return type .
                return null;
            }

        }
    }

    public static SimpleFormExpression getSimpleFormExpression(IDocumentSession session, IFormula formula)
    {
        //case only one component --  constant or object
        IFormulaToken ctoken = getConstantToken(formula);
        if (ctoken != null)
        {
            return new SimpleFormExpression(session, ctoken, false);
        }

        // pattern like "-123.45" "+456" 
        PositiveNegativeConstantToken pntoken = getPositiveNegativeConstant(formula);
        if (pntoken != null)
        {
            return new SimpleFormExpression(session, pntoken.ctoken, pntoken.isnegative);
        }

        // case only one component -- an resolving-made object
        IObjectIdentifier oid = getSingleObject(session, formula);
        if (oid != null)
        {
            // A lone object uses its dictionary expression when the session cache knows it;
            // otherwise the expression is built from the bare identifier.
            DictionaryExpression dobj = CacheHelper.getCache(session).getDictionaryObject(oid);
            if (dobj != null)
            {
                return new SimpleFormExpression(session, dobj);
            }
            else
            {
                return new SimpleFormExpression(session, oid);
            }
        }
        // case form is a simple function call.
        //TODO complex function call is not handled at present.
        SimpleFunction funccall = getSimpleFunctionCall(session, formula);
        if (funccall != null)
        {
            return new SimpleFormExpression(session, funccall);
        }
        return null;
    }

    /////////////// Other parsing stuff   ///////////////
    /**
     * Decompose the qualification char in the token. <br/>
     * e.g. qUs13 for "United States"
     */
    public static ExpressionQualification getQualification(String qualifstr)
    {
        // The argument is the token value after its 'q' type char, as the log text shows. Example:
        // "Us13" has 'U' first, which maps to MEASURE, the same result as 'M'.
        if (qualifstr == null || qualifstr.length() < 1)
        {
            return null;
        }
        char ch = qualifstr.charAt(0);
        switch (ch)
        {
            case 'A':
                return ExpressionQualification.ATTRIBUTE;
            case 'D':
                return ExpressionQualification.DIMENSION;
            case 'H':
                return ExpressionQualification.HIERARCHY;
            case 'L':
                return ExpressionQualification.LEVEL;
            case 'M':
                return ExpressionQualification.MEASURE;
            case 'U':
                return ExpressionQualification.MEASURE;
            default:
                // An unknown char is logged at ERROR and null is returned, the same result as for
                // an empty or null string.
                if (LOGGER.isEnabled(Level.ERROR))
                {
                    LOGGER.log(Level.ERROR, "Illegal qualification char '" + ch + "' in token \"q" + qualifstr + '"');
                }
        }
        return null;
    }

    /**
     * Decompose the data type char in the token. <br/>
     * e.g. qUs13 for "United States"
     */
    public static DataType getDataType(String qualifstr)
    {
        // qUs13 
        if (qualifstr == null || qualifstr.length() < 2)
        {
            return null;
        }
        // The data type is the second char; with the same example "Us13" the char is 's', which
        // gives STRING. Strings shorter than two chars give null without logging.
        char ch = qualifstr.charAt(1);
        switch (ch)
        {
            /*
             *l	internally used type for long string (s) 
             *C	internally used type for long string (s) 
             */
            case 'b':
                return DataType.BOOLEAN;
            case 'i':
            case 'r':
                return DataType.NUMERIC;
            case 's':
            case 'n':
            case 't':
            case 'l':
            case 'C':
            case ';':
                return DataType.STRING;
            case 'd':
                return DataType.DATE;
            default:
                if (LOGGER.isEnabled(Level.ERROR))
                {
                    LOGGER.log(Level.ERROR, "Illegal type char '" + ch + "' in token \"q" + qualifstr + '"');
                }
                return null;
        }
    }

    /**
     * create a constant dimension
     */
    public static FormulaExpression createDimensionConstant(IDocumentSession session, String constant)
    {
        // Both checks come from the contract helper; the constant must be non-empty as well as
        // non-null.
        Check.isNotNull(session, "session");
        Check.isNotEmpty(constant, "constant");
        // The parsed text starts with a qualifier whose chars 'D' and 'l' read back, through
        // getQualification and getDataType, as DIMENSION and STRING, and the constant is added at
        // the end unescaped.
        return getREBeanFormula(session, parseFormula(session, "qDl$f301$l" + constant));
    }

    /**
     * create a simple function call formula
     * 
     * @param expr
     *            can be null
     * @param ftype
     *            must not be null
     * @return null if the return type cannot be decided
     */
    public static FormulaExpression createSimpleFunctionCallFormula(IDocumentSession session, FormulaExpression expr, FunctionType ftype, OperatorType... operators)
    {
        Check.isNotNull(session, "session");
        Check.isNotNull(ftype, "ftype");

        DataType argtype = null;
        ExpressionQualification argqualif = null;
        // When expr is null the lookups below receive null argument type and qualification, so
        // only functions whose result needs no argument can succeed.
        if (expr != null)
        {
            argtype = expr.getType();
            argqualif = expr.getQualification();
        }

        DataType datatype = FunctionResultObjectType.getInstance().getReturnType(ftype, argtype);
        ExpressionQualification qualif = FunctionResultObjectType.getInstance().getQualification(ftype, argqualif);
        // The formula is built only when both the type and the qualification are known; otherwise
        // the method returns null, as its contract states.
        if (datatype != null && qualif != null)
        {
            List<List<IFormulaToken>> tokenslist = new ArrayList<List<IFormulaToken>>();
            if (expr != null)
            {
                // Argument order is fixed: the expression's content tokens come first, then each
                // operator as its own one-token argument. Example: expr with tokens [T] and
                // operators (A, B) gives the arguments [T], [A], [B].
                tokenslist.add(getContentTokens(expr.getROMFormula()));
            }
            for (OperatorType operator : operators)
            {
                List<IFormulaToken> operatorarg = new ArrayList<IFormulaToken>(1);
                operatorarg.add(createOperatorToken(session, operator));
                tokenslist.add(operatorarg);
            }
            FunctionCall call = new FunctionCall(ftype, session, tokenslist);
            SimpleFunction fcall = new SimpleFunction(call, datatype, qualif);
            // The function call is wrapped directly and never composed into a ROM formula or
            // checked with isValid here.
            return new FormulaExpression(new SimpleFormExpression(session, fcall));
        }

        //cannot decide the return type
        return null;
    }

    /////////////// ROM token creation  ///////////////
    /**
     * Create a qualifier with type calculated from datatype.<br/>
     * If STRING or LONG_TEXT, use 'l' <br/>
     * If NUMERIC,CURRENCY,PERCENT,SCIENTIFIC, use 'r' <br/>
     * If BOOLEAN, use 'b' <br/>
     * If DATE,TIME,DATE_TIME, use 'd' <br/>
     * Or use 'l' <br/>
     */
    public static IFormulaToken createQualifToken(IDocumentSession session, ExpressionQualification qualification, DataType type)
    {
        char dt;
        // Switching on a null type or qualification throws NullPointerException, so both arguments
        // must be non-null.
        switch (type)
        {
            case BOOLEAN:
                dt = 'b';
                break;
            case CURRENCY:
            case NUMERIC:
            case PERCENT:
            case SCIENTIFIC:
                dt = 'r';
                break;
            case STRING:
            case LONG_TEXT:
                dt = 'l';
                break;
            case DATE:
            case DATE_TIME:
            case TIME:
                dt = 'd';
                break;
            default:
                // Any data type not listed, including ones added to the enum later, is written as
                // a string, 'l'.
                dt = 'l';
        }
        StringBuilder qs = new StringBuilder(2);
        char cq;
        switch (qualification)
        {
            case ATTRIBUTE:
                cq = 'A';
                break;
            case DIMENSION:
                cq = 'D';
                break;
            case HIERARCHY:
                cq = 'H';
                break;
            case LEVEL:
                cq = 'L';
                break;
            case MEASURE:
                cq = 'M';
                break;
            default:
                // Any qualification not listed is written as 'U', which getQualification reads
                // back as MEASURE.
                cq = 'U';
        }
        // Qualification char first, type char second, matching what getQualification and
        // getDataType read. Example: MEASURE with CURRENCY gives "Mr".
        qs.append(cq).append(dt);
        return ReportSpecFactory.getInstance().getFormulaToken(session, 'q', qs.toString(), null);
    }

    public static IFormulaToken createTextToken(IDocumentSession session, String text)
    {
        return ReportSpecFactory.getInstance().getFormulaToken(session, 'l', text, null);
    }

    public static IFormulaToken createIntegerToken(IDocumentSession session, int i)
    {
        // Integer and float tokens carry their value as decimal text from Integer.toString or
        // Double.toString; for example 2.0 becomes "2.0".
        return ReportSpecFactory.getInstance().getFormulaToken(session, 'i', Integer.toString(i), null);
    }

    public static IFormulaToken createFloatToken(IDocumentSession session, double d)
    {
        return ReportSpecFactory.getInstance().getFormulaToken(session, 'r', Double.toString(d), null);
    }

    /**
     * Neither argument separator(SEMICOLON) nor PAREN_OPEN/CLOSE
     */
    public static IFormulaToken createFunctionToken(IDocumentSession session, FunctionType type)
    {
        // Function and operator tokens share the 'f' type and differ only in the numeric id taken
        // from the enum's getValue, so nothing in the token itself marks which enum the id came
        // from.
        return ReportSpecFactory.getInstance().getFormulaToken(session, 'f', Integer.toString(type.getValue()), null);
    }

    public static IFormulaToken createOperatorToken(IDocumentSession session, OperatorType type)
    {
        return ReportSpecFactory.getInstance().getFormulaToken(session, 'f', Integer.toString(type.getValue()), null);
    }

    /**
     * @param id
     *            signature is CMS id or REBeanListening id.
     */
    public static IObjectToken createObjectToken(IDocumentSession session, String id)
    {
        // The token is made by parsing the text 'o' + id and taking the first token, so the parse
        // must yield at least one token and that token must be an object token.
        IFormula f = parseFormula(session, 'o' + id);
        return (IObjectToken) getOriginalTokens(f).get(0);
    }

    public static IAliasToken createAliasToken(IDocumentSession session, String key, List<IFormulaToken> definitiontokens)
    {
        // The definition list is passed to the factory together with the key; the factory's result
        // is cast to IAliasToken.
        return (IAliasToken) ReportSpecFactory.getInstance().getFormulaToken(session, 'a', key, definitiontokens);
    }

    ///////////// ALIAS Parsing ///////////////

    public static class AliasFSAResult
    {
        /**
         * -1 means no object was matched; otherwise it is the position of the matched token in the
         * list given to aliasAnalyseFSA, counting whitespace and qualifier tokens.
         */
        public int index = -1;
        public IObjectToken token;
        /**
         * True when the object (or alias) came directly after the first operator, the state 10
         * path; false when it was wrapped in the function-and-parentheses form, the state 11 path.
         */
        public boolean isSingle;

        /**
         * One shared instance is returned for every failed match; its fields are public and not
         * final, so writing to them would change every later negative result.
         */
        static AliasFSAResult NEGATIVE = new AliasFSAResult();
    }

    private static class FuncCallFSAResult
    {
        FunctionType func;
        /**
         * Each argument is stored as an unmodifiable list of its tokens, with separators and the
         * outer closing parenthesis removed.
         */
        List<List<IFormulaToken>> argumentlist = new ArrayList<List<IFormulaToken>>();

        FuncCallFSAResult()
        {
        }
    }

    /**
     * Split a formula of the form func(arg; arg ...) into its function and
     * arguments. <br/>
     * Return null if the tokens don't start with a function followed by an
     * opening parenthesis, or if anything follows the closing parenthesis.
     * <br/>
     * It's a small FSA.
     */
    private static FuncCallFSAResult funcCallAnalyseFSA(List<IFormulaToken> tokens)
    {
        int state = 0;// 0 init ; 1 after function ; 2 inside arguments ; 3 after closing parenthesis
        // Counts every token, whitespace included, but the value is never read in this method.
        int i = -1;

        FuncCallFSAResult result = new FuncCallFSAResult();

        // Nesting depth inside the arguments. It starts at 0, and only a closing parenthesis that
        // takes it below 0 ends the call.
        int parenthesisCount = 0;
        List<IFormulaToken> currentArgument = new ArrayList<IFormulaToken>();

        for (IFormulaToken token : tokens)
        {
            i++;
            if (isWhiteSpace(token))
            {
                continue;
            }

            if (state == 0)
            {
                if (isFuncOp(token))
                {
                    // Integer.valueOf throws NumberFormatException on a value that is not numeric;
                    // unlike getSign, nothing here catches it, so the exception leaves the method.
                    int id = Integer.valueOf(token.getValue());
                    FunctionType ftype = FunctionType.get(id);
                    if (ftype != null)
                    {
                        result.func = ftype;
                        state = 1;
                    }
                    else
                    {
                        //not a function call at all.
                        return null;
                    }
                }
                else
                {
                    //not a function call at all.
                    return null;
                }
            }
            else if (state == 1)
            {
                if (isFuncOp(token))
                {
                    int id = Integer.valueOf(token.getValue());
                    OperatorType otype = OperatorType.get(id);
                    // The function must be followed directly by an opening parenthesis (whitespace
                    // aside); anything else rejects the formula.
                    if (otype == OperatorType.PARENTHESIS_OPEN)
                    {
                        state = 2;
                    }
                    else
                    {
                        return null;
                    }
                }
                else
                {
                    return null;
                }
            }
            else if (state == 2)
            {
                // Example: Sum ( A ; ( B ) ) gives [A] at the semicolon at depth 0; then "("
                // raises the depth to 1, B is added, ")" lowers it to 0 and is kept, and the last
                // ")" takes it to -1 and closes the call with the argument [(, B, )].
                if (isFuncOp(token))
                {
                    int id = Integer.valueOf(token.getValue());
                    OperatorType otype = OperatorType.get(id);
                    if (otype == OperatorType.PARENTHESIS_OPEN)
                    {
                        parenthesisCount++;
                    }
                    else if (otype == OperatorType.PARENTHESIS_CLOSE)
                    {
                        // The depth is decremented before it is compared, so a closing parenthesis
                        // that takes it back to 0 or above is kept as part of the argument.
                        if (--parenthesisCount < 0)
                        {
                            state = 3;
                            result.argumentlist.add(Collections.unmodifiableList(currentArgument));
                            continue; //ignore the parenthesis close
                        }
                        //after boundary checking, it's a normal parenthesis close
                    }
                    else if (otype == OperatorType.SEMICOLON)
                    {
                        // Only a semicolon at depth 0 separates arguments; one inside nested
                        // parentheses is kept as an argument token.
                        if (parenthesisCount == 0)
                        {
                            //argument separator
                            result.argumentlist.add(Collections.unmodifiableList(currentArgument));
                            currentArgument = new ArrayList<IFormulaToken>();
                            continue;
                        }
                        //after boundary checking, it's a normal semicolon.
                    }
                }

                //else
                currentArgument.add(token);
            }
            else if (state == 3)
            {
                // Any relevant token after the outer closing parenthesis means the call is only
                // part of a larger expression.
                return null; //fail to parse.
            }
        }

        // no function found, fail to parse
        if (result.func == null)
        {
            return null;
        }
        else
        {
            return result;
        }
    }

    /**
     * Recognize a formula that holds a single object, given directly or
     * through an alias whose definition is a single object token.
     * Whitespace and qualifier tokens are ignored.
     * 
     * @return the matched object and its index, or
     *         {@link AliasFSAResult#NEGATIVE} if the tokens don't match.
     */
    public static AliasFSAResult aliasAnalyseFSA(List<IFormulaToken> tokens)
    {
        // Two token shapes are accepted. Example: [operator that gives state 1, object X] ends in
        // state 10, with X, its index and isSingle true. [that operator, NAMEOF id, "(", alias
        // defined as object Y, ")"] ends in state 11, with Y and the alias's index.
        int state = 0;// 0 init ;
        // 1 after f301 ;
        // 2 after f291 ;
        // 3 after f456 ;
        // 4 after an object following f456 ;
        // 10 when it's done with a single object after f301
        // 11 when it's done with f457 after the object
        int i = -1;

        AliasFSAResult result = AliasFSAResult.NEGATIVE;

        for (IFormulaToken token : tokens)
        {
            i++;
            // Qualifier tokens are skipped together with whitespace, so a qualifier before the
            // object does not break the match.
            if (isWhiteSpace(token) || isQualif(token))
            {
                continue;
            }

            if (isFuncOp(token))
            {
                // Token values are compared as decimal text against the identifier constants.
                if (Integer.toString(AllAvailableOperatorsIdentifiers.ID_EQUAL).equals(token.getValue()))
                {
                    if (state == 0)
                    {
                        state = 1;
                    }
                    else
                    {
                        return AliasFSAResult.NEGATIVE;
                    }
                }
                else if (Integer.toString(AllAvailableOperatorsIdentifiers.ID_PARENTHESIS_OPEN).equals(token.getValue()))
                {
                    if (state == 2)
                    {
                        state = 3;
                    }
                    else
                    {
                        return AliasFSAResult.NEGATIVE;
                    }
                }
                else if (Integer.toString(AllAvailableOperatorsIdentifiers.ID_PARENTHESIS_CLOSE).equals(token.getValue()))
                {
                    if (state == 4)
                    {
                        state = 11;
                    }
                    else
                    {
                        return AliasFSAResult.NEGATIVE;
                    }
                }
                else if (Integer.toString(AllAvailableFunctionsIdentifiers.ID_NAMEOF).equals(token.getValue()))
                {
                    if (state == 1)
                    {
                        state = 2;
                    }
                    else
                    {
                        return AliasFSAResult.NEGATIVE;
                    }
                }
                else
                {
                    //not expected function/operator token
                    continue;
                }
            }
            else if (isObject(token))
            {
                // The result is filled before the state is checked, but if the state is wrong
                // NEGATIVE is returned instead; a second object therefore always fails, since
                // neither state 10 nor 4 accepts one.
                result = new AliasFSAResult();
                result.index = i;
                result.token = (IObjectToken) token;
                if (state == 1)
                {
                    state = 10;
                    result.isSingle = true;
                }
                else if (state == 3)
                {
                    state = 4;
                }
                else
                {
                    return AliasFSAResult.NEGATIVE;
                }
            }
            else if (isAlias(token))
            {
                if (state == 1 || state == 3)
                {
                    IAliasToken atoken = (IAliasToken) token;
                    List<IFormulaToken> def = atoken.getAliasDefinition();
                    // The alias must stand for exactly one object token; an empty or longer
                    // definition, or one whose only token is not an object, fails the match. The
                    // recorded token is the object from the definition, while the index is the
                    // alias's own position.
                    if (def == null || def.size() != 1 || !isObject(def.get(0)))
                    {
                        return AliasFSAResult.NEGATIVE;
                    }

                    result = new AliasFSAResult();
                    result.index = i;
                    result.token = (IObjectToken) def.get(0);
                    if (state == 1)
                    {
                        state = 10;
                        result.isSingle = true;
                    }
                    else if (state == 3)
                    {
                        state = 4;
                    }
                    else
                    {
                        return AliasFSAResult.NEGATIVE;
                    }
                }
                else
                {
                    return AliasFSAResult.NEGATIVE;
                }
            }
            else
            {
                return AliasFSAResult.NEGATIVE;
            }
        }

        // Running out of tokens in any middle state, for example after "(" with no object or after
        // an object with no closing parenthesis, gives NEGATIVE.
        if (state == 10 || state == 11)
        {
            //suc
        }
        else
        {
            return AliasFSAResult.NEGATIVE;
        }

        return result;

    }

}
