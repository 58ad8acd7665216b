package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;

import java.util.Set;

/**
 * One named formatting property: a constant value and, optionally, the formula that computes it.
 * A property with a formula is computed; resolving it against an evaluation context gives a copy
 * holding the formula's result.
 */
public abstract class FormatProperty
{
    private String name;
    private CrystalValue value;
    private FormatFormula link;

    protected FormatProperty()
    {
    }

    public FormatProperty(String name, CrystalValue value, FormatFormula link)
    {
        this.name = name;
        this.value = value;
        this.link = link;
    }

    public abstract FormulaValueType getValueType();

    /**
     * A blank property of the same kind and name.
     */
    abstract FormatProperty newInstance();

    FormulaValue asFormulaValue()
    {
        return (this.value instanceof FormulaValue) ? (FormulaValue) this.value : null;
    }

    void setFormulaValue(FormulaValue fv)
    {
        setValue((CrystalValue) fv);
    }

    public CrystalValue getValue()
    {
        return this.value;
    }

    public void setValue(CrystalValue value)
    {
        this.value = value;
    }

    public FormatFormula getLink()
    {
        return this.link;
    }

    public void setLink(FormatFormula link)
    {
        this.link = link;
    }

    public String getName()
    {
        return this.name;
    }

    /**
     * A blank property for the kind, or null for UNKNOWN.
     */
    public static FormatProperty create(FormulaKind formulaKind, String name)
    {
        switch (formulaKind)
        {
            case BOOLEAN:
                return new BooleanFormulaValue(name, false);
            case INTEGER:
                return new NumberFormulaValue(name);
            case DOUBLE:
                return new DoubleFormulaValue(name, 0.0);
            case STRING:
                return new StringFormulaValue(name, "");
            case COLOUR:
                return new ColourFormula(name);
            default:
                return null;
        }
    }

    /**
     * A copy with the same value and formula link.
     */
    public static FormatProperty copy(FormatProperty formatProperty)
    {
        FormatProperty result = formatProperty.newInstance();
        result.value = formatProperty.value;
        result.link = formatProperty.link;
        return result;
    }

    /**
     * The formula's dependencies, when the property has one.
     */
    public void collectDependencies(Set set, DependencyFlags dependencyFlags)
    {
        if (this.link != null)
        {
            try
            {
                this.link.collectDependencies(set, dependencyFlags);
            }
            catch (DependencyCycleException e)
            {
                this.link.reportDependencyCycle();
            }
        }
    }

    public boolean isComputed()
    {
        return this.link != null;
    }

    /**
     * This property itself when it has no formula; otherwise a copy whose value is the formula's
     * result in the context, keeping the link.
     */
    public FormatProperty resolve(EvaluationContext evaluationContext) throws EvaluationException
    {
        if (this.link == null)
        {
            return this;
        }
        FormatProperty result = newInstance();
        result.link = this.link;
        result.setValue(evaluationContext.evaluate(this.link));
        return result;
    }

    public FormatProperty evaluate(EvaluationContext evaluationContext) throws EvaluationException
    {
        return resolve(evaluationContext);
    }

    public String toString()
    {
        return this.name + "=" + this.value + (this.link == null ? "" : " [" + this.link.getFormulaName() + "]");
    }
}
