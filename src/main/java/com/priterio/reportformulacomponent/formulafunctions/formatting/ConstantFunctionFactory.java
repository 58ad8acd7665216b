package com.priterio.reportformulacomponent.formulafunctions.formatting;

import com.dranetor.reports.common.CrystalIndexOutOfBoundsException;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.formulas.FormulaEnvironment;
import com.dranetor.reports.formulas.FormulaFunctionBase;
import com.dranetor.reports.formulas.FormulaFunctionCallException;
import com.dranetor.reports.formulas.FormulaFunctionDefinition;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.formulas.FormulaValueReference;
import com.dranetor.reports.formulas.functions.CommonArguments;
import com.dranetor.reports.formulas.functions.FormulaFunctionFactory;

/**
 * A factory of formatting constants: functions without arguments, such as crSingleLine, that give
 * the code of a formatting option as a number, the code that the option's property holds and
 * the formatter reads. A format formula gives one of them to set the property.
 */
public abstract class ConstantFunctionFactory implements FormulaFunctionFactory
{
    private final FormulaFunctionDefinition[] functions;

    protected ConstantFunctionFactory(FormulaFunctionDefinition... functions)
    {
        this.functions = functions;
    }

    public FormulaFunctionDefinition getFunctionInstance(int n) throws CrystalIndexOutOfBoundsException
    {
        if (n < 0 || n >= this.functions.length)
        {
            throw new CrystalIndexOutOfBoundsException("JRC00004888");
        }
        return this.functions[n];
    }

    public int getNFunctionInstances()
    {
        return this.functions.length;
    }

    /**
     * The formula text of the first constant of the code; null where none has it. The constants'
     * names are the same in both syntaxes.
     */
    protected String formulaTextOf(long code, FormulaInfo.Syntax syntax)
    {
        for (FormulaFunctionDefinition function : this.functions)
        {
            if (function instanceof ConstantFunction && ((ConstantFunction) function).code == code)
            {
                return ((ConstantFunction) function).name;
            }
        }
        return null;
    }

    /**
     * A constant of a formatting option: its name, which is also the name it is looked up by in
     * lower case, and its code. It is known when the formula compiles.
     */
    public static class ConstantFunction extends FormulaFunctionBase
    {
        final String name;
        final long code;

        public ConstantFunction(String name, long code)
        {
            super(name, name.toLowerCase(), CommonArguments.noArguments);
            this.name = name;
            this.code = code;
        }

        public FormulaValueType validate(FormulaValueReference[] arguments, FormulaEnvironment environment) throws FormulaFunctionCallException
        {
            return FormulaValueType.number;
        }

        public FormulaValue evaluate(FormulaValueReference[] arguments, FormulaEnvironment environment) throws FormulaFunctionCallException
        {
            return NumberValue.fromLong(this.code);
        }
    }

    /**
     * The constants of the names given, coded from the first code on, one after the other.
     */
    protected static FormulaFunctionDefinition[] constants(int firstCode, String... names)
    {
        FormulaFunctionDefinition[] constants = new FormulaFunctionDefinition[names.length];
        for (int i = 0; i < names.length; i++)
        {
            constants[i] = new ConstantFunction(names[i], firstCode + i);
        }
        return constants;
    }
}
