package com.jalrolor.reports.commands;

/**
 * A formula that sets one formatting property; attach ties it to the property it computes.
 */
public class FormatFormula extends FormulaDefinition
{
    private FormatProperty property;
    private FormatProperty2 propertyInfo;
    private Object boundTo;

    public FormatFormula(ReportContext2 context, String name, Message2 type)
    {
        super(context, name, type);
    }

    FormatFormula(FormatObject source)
    {
        super(source);
    }

    public void attach(FormatProperty formatProperty, FormatProperty2 formatProperty2)
    {
        this.property = formatProperty;
        this.propertyInfo = formatProperty2;
    }

    public FormatProperty getProperty()
    {
        return this.property;
    }

    /**
     * Ties a linked formula to the field or report object whose format it computes; a null
     * formula is ignored.
     */
    public static void bind(FormulaDefinition formulaDefinition, Object object)
    {
        if (formulaDefinition instanceof FormatFormula)
        {
            ((FormatFormula) formulaDefinition).boundTo = object;
        }
    }

    public Object getBoundObject()
    {
        return this.boundTo;
    }
}
