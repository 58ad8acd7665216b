/*
 * Builds function-call formulas and finds the dictionary expression behind a formula. Function
 * types with a fixed result type are built directly through FormulaUtils in the report structure's
 * session. Any other type is built by writing a definition string such as =Name(arg;op) and
 * parsing it through the injected formula service against the document. The lookup methods either
 * scan a formula's resolved object tokens or follow the chain of first arguments of nested
 * function calls.
 */
package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.wi.impl.reportspec.cache.CacheHelper;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.DefaultMissingTokenResolver;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaExpression;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaFormatter;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaUtils;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FunctionResultObjectType;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSReportStructure;
import com.torvevia.rebean.wi.internal.rom.IDocumentSession;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.internal.rom.IFormulaToken;
import com.torvevia.rebean.wi.internal.rom.IObjectIdentifier;
import com.torvevia.rebean.wi.internal.rom.IObjectToken;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.expression.IFormulaContent;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.expression.IFormulaFunctionCall;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.services.IComplexFormulaService;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.services.IReportSpecService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.google.inject.Inject;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.function.FormulaOperator;
import com.sap.sl.function.Function;
import com.sap.sl.function.FunctionType;
import com.sap.sl.function.OperatorType;
import com.sap.sl.sdk.function.service.FunctionContextualService;

import java.util.List;

public class ComplexFormulaService extends AbstractRebeanService implements IComplexFormulaService
{
    /**
     * Used only on the text-definition path of createFunctionCallFormula; rsService supplies the
     * report structure for the direct path.
     */
    @Inject
    private IFormulaService fService = null;

    @Inject
    private IReportSpecService rsService = null;

    @Override
    public boolean isSimpleFunctionSupported(FunctionType type)
    {
        return FunctionResultObjectType.getInstance().isSupported (type);

    }

    @Override
    public FormulaExpression createSimpleFunctionCallFormula(IRSReportStructure structure, IFormulaExpression expr,
            FunctionType ftype, OperatorType... operators)
    {
        FormulaExpression formula = trySimpleFunctionCallFormula (structure, expr, ftype, operators);
        // A null result means FormulaUtils could not build the call for this function and argument
        // type, so the public method turns that into an exception instead of returning null.
        if (formula == null)
        {
            throw new IllegalArgumentException ("Function type \"" + ftype + "\" with argument type \""
                    + expr.getType() + "\" is not supported for \"functionCallFormula\" method,"
                    + " the function may not have a fixed return type.");
        }

        return formula;
    }

    @Override
    public IFormulaExpression createNameOfFormula(IFormulaExpression expr)
    {
        // When expr is null, e is null too, but the condition below tests expr first, so e is
        // non-null inside the branch.
        FormulaExpression e = Check.<FormulaExpression> isInstanceOfOrNull (expr, FormulaExpression.class, "expr");
        // Only an expression that is a single dictionary expression gets a NAMEOF wrapper; any
        // other content, or null, gives null.
        if (expr != null && expr.getSingleExpression() != null){
            IDocumentSession session = e.getSession();
            return FormulaUtils.createSimpleFunctionCallFormula (session, e, FunctionType.NAMEOF);
        }
        return null;
    }

    private FormulaExpression trySimpleFunctionCallFormula(IRSReportStructure structure, IFormulaExpression expr,
            FunctionType ftype, OperatorType... operators)
    {
        // The structure must be the internal RSReportStructure so that the new formula is created
        // in the same document session as the report; expr may be null and is passed on as null.
        RSReportStructure s = Check.<RSReportStructure> isInstanceOf (structure, RSReportStructure.class, "structure");
        IDocumentSession session = s.getWrapped().getSession();

        FormulaExpression e = Check.<FormulaExpression> isInstanceOfOrNull (expr, FormulaExpression.class, "expr");

        return FormulaUtils.createSimpleFunctionCallFormula (session, e, ftype, operators);
    }

    @Override
    public IFormulaExpression createFunctionCallFormula(IContext context, IDocumentInstance document, IFormulaExpression expr, FunctionType ftype,
            OperatorType... operators)
    {
        // The same fixed-result-type check as isSimpleFunctionSupported decides between building
        // the call directly and building it from text.
        if (isSimpleFunctionSupported (ftype))
        {
            IRSReportStructure structure = rsService.getReportStructure (context, document);
            return trySimpleFunctionCallFormula (structure, expr, ftype, operators);
        }

        // For the remaining cases, we will directly use Formula definition.

        FormulaExpression e = Check.<FormulaExpression> isInstanceOfOrNull (expr, FormulaExpression.class, "expr");

        // 1. Extract argument definition, empty if there is no argument
        String argdefinition;
        if (e == null)
        {
            argdefinition = "";
        }
        else
        {
            // The argument's display text is embedded as written, with DefaultMissingTokenResolver
            // supplying text for any token that cannot be resolved.
            argdefinition = FormulaFormatter.getFormulaContentDisplayText (e.getSession(), e.getROMFormula(),
                    DefaultMissingTokenResolver.INSTANCE);
        }

        StringBuilder sb = new StringBuilder();
        FunctionContextualService funcService = Core.getService (FunctionContextualService.class, context);

        // The function's display name comes from the function service bound to this context, so
        // the text matches what the formula parser expects.
        Function func = funcService.findFunctionByType (ftype);

        // 2. Create formula definition
        sb.append ('=').append (func.getName()).append ('(').append (argdefinition);

        {
            // If there is no first argument, the first operator is appended without a ';' separator
            int i = 0;
            // For a function named F with operators A and B, an argument [X] gives =F([X];A;B),
            // while no argument gives =F(A;B) because the first operator takes the argument slot;
            // with no argument and no operators the result is =F().
            for (OperatorType operator : operators)
            {
                FormulaOperator op = funcService.findOperatorByType (operator);
                if (e == null && i == 0)
                {
                    sb.append (op.getName());
                    i++;
                }
                else
                {
                    sb.append (';').append (op.getName());
                }
            }
        }

        sb.append (')');

        // Use internal formula to implement the complex formula method.
        String definition = sb.toString();
        // The assembled text is parsed as an ordinary formula against the document, so any naming
        // mismatch shows up as a formula-service failure.
        return fService.createFormula (context, document, definition);

    }

    @Override
    @Deprecated
    public DictionaryExpression getRelatedDictionaryExpression(IContext context, IFormulaExpression expr)
    {
        // The context is not used; the call forwards to the single-argument version.
        return getRelatedDictionaryExpression (expr);
    }

    @Override
    public DictionaryExpression getRelatedDictionaryExpression(IFormulaExpression expr)
    {
        // Null gives null, while a non-null expression of another implementation class is rejected
        // by Check.
        if (expr == null)
            return null;

        FormulaExpression e = Check.<FormulaExpression> isInstanceOf (expr, FormulaExpression.class, "expr");

        IFormula f = e.getROMFormula();

        List<IFormulaToken> tokens = FormulaUtils.getResolvedTokens (f);

        IObjectIdentifier id = null;
        // Returns an identifier only when every object token refers to the same object: tokens for
        // A and A give A, tokens for A and B give null, and a formula with no object tokens also
        // gives null.
        for (IFormulaToken token : tokens)
        {
            if (!FormulaUtils.isObject (token))
            {
                continue;
            }
            IObjectIdentifier i = ((IObjectToken) token).getObjectIdentifier();
            if (id != null && !id.equals (i))
            {
                id = null;
                break;
            }
            id = i;
        }

        if (id != null)
        {
            // The identifier is mapped to its dictionary object through the cache of the formula's
            // own session.
            return CacheHelper.getCache (e.getSession()).getRelatedDictionaryObject (id);
        }
        return null;
    }

    @Override
    /**
     * return ROEx embedded in current formula, or ROEx embedded in nested formula if current formula is single function call without subfunction arguments.
     */
    public DictionaryExpression getNestedDictionaryExpression(IFormulaExpression expr)
    {
        if (expr == null)
        {
            return null;
        }

        // Checks the expression itself first and then exactly one level down, the first argument
        // of its function call; deeper nesting is not searched here.
        DictionaryExpression dexpr = expr.getSingleExpression();
        if (dexpr != null)
        {
            return dexpr;
        }

        IFormulaContent child = getNestedFormula (expr);
        if (child == null)
        {
            return null;
        }

        // one level nested formula
        dexpr = child.getSingleExpression();
        if (dexpr != null)
        {
            return dexpr;
        }

        return null;
    }

    @Override
    /**
     * return first ROEx embedded in current formula, or ROEx embedded in nested formula if current formula is single function call without subfunction arguments.
     */
    public DictionaryExpression getDeepNestedDictionaryExpression(IFormulaExpression expr)
    {
        if (expr == null)
        {
            return null;
        }

        // Follows the first-argument chain until some level is a single dictionary expression or
        // is not a function call; for F(G([X])) it tests F's content, then G's, then [X].
        IFormulaContent e = expr;
        while (e != null)
        {
            DictionaryExpression dexpr = e.getSingleExpression();
            if (dexpr != null)
            {
                return dexpr;
            }
            e = getNestedFormula (e);
        }

        return null;
    }

    private IFormulaContent getNestedFormula(IFormulaContent expr)
    {
        if (expr == null)
        {
            return null;
        }

        // Non-function content ends the chain; only the first argument is followed, so other
        // arguments are never inspected.
        IFormulaFunctionCall call = expr.getFunctionCall();
        if (call == null)
        {
            return null;
        }

        return call.getFirstArgumentContent();
    }
}
