/*
 * Lets formulas call a custom function by wrapping its definition, to which compiling, the formula
 * form and the formula info are delegated. Validation compiles the definition in the environment's
 * context, then checks the argument count and that each node argument converts to its parameter's
 * type. Evaluation coerces each argument to its parameter's type, compiles the info again and
 * simplifies the definition node's body with the parameters bound to those values. Calls are never
 * folded at compile time.
 */
package com.dranetor.reports.formulas;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;

/**
 * A custom function as formulas call it: its definition compiled, the arguments of a call are
 * given to the function's argument variables and its body is evaluated.
 */
final class CustomFunction extends FormulaFunctionBase implements CustomFunctionDefinition
{
    final CustomFunctionDefinition definition;

    CustomFunction(String name, CustomFunctionDefinition definition)
    {
        // The name and its lower-cased form in the formula language's locale both go to the base
        // class.
        super(name, name.toLowerCase(FormulaParser.formulaLanguageLocale), null);
        this.definition = definition;
    }

    /**
     * The name that formulas call a custom function by: its formula form without braces and @.
     */
    static String nameOf(CustomFunctionDefinition definition)
    {
        // Example: "{@Total}" loses its braces to give "@Total", then its @ to give "Total";
        // braces go only if both are there.
        String name = definition.getFormulaForm();
        if (name.startsWith("{") && name.endsWith("}"))
        {
            name = name.substring(1, name.length() - 1);
        }
        return name.startsWith("@") ? name.substring(1) : name;
    }

    public void compile(FormulaContext context) throws FormulaException
    {
        this.definition.compile(context);
    }

    public String getFormulaForm()
    {
        return this.definition.getFormulaForm();
    }

    public FormulaInfo getFormulaInfo()
    {
        return this.definition.getFormulaInfo();
    }

    /**
     * The arguments must be as many as the function's and of their types, or convertible to
     * them; the result has the type of the function's body.
     */
    public FormulaValueType validate(FormulaValueReference[] arguments, FormulaEnvironment environment) throws FormulaFunctionCallException
    {
        FormulaInfo info = this.getFormulaInfo();
        try
        {
            // A compile failure comes back as a call exception that keeps the cause.
            this.compile(environment.getFormulaContext());
        }
        catch (FormulaException e)
        {
            throw new FormulaFunctionCallException("JRC00000434", e);
        }
        FormulaVariable[] parameters = info.argumentVariables;
        // A wrong count fails with the function's name as the message argument.
        if (parameters.length != arguments.length)
        {
            throw new FormulaFunctionCallException("JRC00000434", "", FormulaResources.getFactory(), "FunctionArguments", new Object[] {this.name});
        }
        for (int i = 0; i < arguments.length; ++i)
        {
            // Only arguments that are tree nodes are checked; a null from the binder means the
            // node can't be converted to the parameter's type.
            if (arguments[i] instanceof ExpressionNode && Binder.convert((ExpressionNode) arguments[i], parameters[i].getFormulaValueType()) == null)
            {
                throw new FormulaFunctionCallException("JRC00000434", "", FormulaResources.getFactory(), "FunctionArguments", new Object[] {this.name});
            }
        }
        return info.getFormulaValueType();
    }

    public boolean allowCompileTimeEvaluation(FormulaValueReference[] arguments, FormulaEnvironment environment)
    {
        // False keeps each call from being evaluated while formulas compile, so the body runs with
        // the values of the call.
        return false;
    }

    public FormulaValue evaluate(FormulaValueReference[] arguments, FormulaEnvironment environment) throws FormulaFunctionCallException
    {
        FormulaInfo info = this.getFormulaInfo();
        FormulaVariable[] parameters = info.argumentVariables;
        // Parameters are indexed by argument position, so there must be no more arguments than
        // parameters, as validation checks.
        FormulaValueReference[] values = new FormulaValueReference[arguments.length];
        for (int i = 0; i < arguments.length; ++i)
        {
            // The value is coerced once here; the reference returns that fixed value and the
            // parameter's declared type.
            final FormulaValue value = FormulaValue.coerce(arguments[i].getFormulaValue(), parameters[i].getFormulaValueType());
            final FormulaValueType type = parameters[i].getFormulaValueType();
            values[i] = new FormulaValueReference()
            {
                public FormulaValue getFormulaValue()
                {
                    return value;
                }

                public FormulaValueType getFormulaValueType()
                {
                    return type;
                }
            };
        }
        try
        {
            info.compile(environment.getFormulaContext());
            // The body is the third child of the parse tree, which must be a definition node; the
            // parameters are bound to the coerced values.
            return info.simplifyToValue(((CustomFunctionDefinitionNode) info.parseTree).getBody(), environment.getFormulaContext(), parameters, values);
        }
        catch (FormulaException e)
        {
            throw new FormulaFunctionCallException("JRC00000434", e);
        }
    }
}
