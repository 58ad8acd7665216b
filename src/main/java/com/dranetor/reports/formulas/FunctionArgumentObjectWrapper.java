package com.dranetor.reports.formulas;

import com.dranetor.reports.common.value.FormulaValueType;

import java.util.Locale;

/**
 * A class wrapping <code>FormulaFunctionArgumentDefinition</code> as a
 * <code>FormulaLanguageFunctionArgumentObject</code>.
 * 
 */
public class FunctionArgumentObjectWrapper
    implements FormulaLanguageFunctionArgumentObject
{
    private FormulaValueType type = null;
    private String name = null;

    /**
     * A factory method used to create a new instance initialized with a
     * <code>FormulaFunctionArgumentDefinition</code>. A definition that already
     * is a <code>FormulaLanguageFunctionArgumentObject</code> is returned as is.
     * 
     * @param definition the argument to wrap.
     * 
     */
    public static FormulaLanguageFunctionArgumentObject
        fromArgumentDefinition(FormulaFunctionArgumentDefinition definition)
    {
        // An object that already implements the target interface is returned unwrapped, so
        // wrapping never nests.
        if (definition instanceof FormulaLanguageFunctionArgumentObject)
        {
            return (FormulaLanguageFunctionArgumentObject)definition;
        }
        // The value type's toString serves as the argument name and, through getLocalizedName, as
        // the localized name too.
        return new FunctionArgumentObjectWrapper(
            definition.getFormulaValueType().toString(),
            definition.getFormulaValueType());
    }

    /**
     * Private constructor. To retrieve an instance, use
     * <code>fromArgumentDefinition(FormulaFunctionArgumentDefinition)</code>
     * 
     * @param name the argument name.
     * @param type the argument value type.
     * 
     */
    private FunctionArgumentObjectWrapper(String name, FormulaValueType type)
    {
        this.name = name;
        this.type = type;
    }

    /*
     *  (non-Javadoc)
     * @see com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition#getName()
     */
    public String getName()
    {
        return name;
    }

    /*
     *  (non-Javadoc)
     * @see com.dranetor.reports.formulas.FormulaLanguageFunctionArgumentObject#getDescription(java.util.Locale)
     */
    public String getDescription(Locale locale)
    {
        // Always empty whatever the locale. getTemplate likewise returns an empty string.
        return "";
    }

    /*
     *  (non-Javadoc)
     * @see com.dranetor.reports.formulas.FormulaFunctionArgumentDefinition#getFormulaValueType()
     */
    public FormulaValueType getFormulaValueType()
    {
        return type;
    }

    /*
     *  (non-Javadoc)
     * @see com.dranetor.reports.formulas.FormulaLanguageFunctionArgumentObject#getLocalizedName(java.util.Locale)
     */
    public String getLocalizedName(Locale locale)
    {
        return getName();
    }

    /*
     *  (non-Javadoc)
     * @see com.dranetor.reports.formulas.FormulaLanguageFunctionArgumentObject#getTemplate()
     */
    public String getTemplate()
    {
        return "";
    }
}
