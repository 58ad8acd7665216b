package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import java.util.Set;
import com.dranetor.reports.common.value.ColourValue;

public abstract class FormatProperty
{
    private FormulaValue formulaValue;
    private FormatFormula link;

    public FormulaValueType getValueType()
    {
        return null;
    }

    FormatProperty newInstance()
    {
        return null;
    }

    FormulaValue asFormulaValue()
    {
        return null;
    }

    void setFormulaValue(FormulaValue fv)
    {
        this.formulaValue = fv;
    }

    public ColourValue getValue()
    {
        return null;
    }

    public FormatFormula getLink()
    {
        return this.link;
    }

    public static FormatProperty create(FormulaKind formulaKind, String text)
    {
        return null;
    }

    public static FormatProperty copy(FormatProperty formatProperty)
    {
        return null;
    }

    public void setLink(FormatFormula link)
    {
        this.link = link;
    }

    public String getName()
    {
        return null;
    }

    public void collectDependencies(Set set, DependencyFlags dependencyFlags)
    {
    }

    public boolean isComputed()
    {
        return false;
    }

    public FormatProperty resolve(EvaluationContext evaluationContext)
    {
        return null;
    }

    private String text;
    private Object object;
    private Object object2;
    private Object value;

    public FormatProperty(String text, Object object, Object object2)
    {
        this.text = text;
        this.object = object;
        this.object2 = object2;
    }

    public void setValue(Object value)
    {
        this.value = value;
    }

    public FormatProperty()
    {
        return null;
    }
}
