/*
 * A field whose value comes from formula text, stored with its syntax, options and null treatment;
 * its constructor gives it the formulaField kind. Null treatment starts as asException and syntax
 * as crystal, so an unchanged field is named with "{@".
 */
package com.dranetor.sdk.occa.report.data;

/**
 * A formula field: its text and syntax, and how it treats null values. In formulas it is named
 * "{@Name}", an SQL expression "{%Name}".
 */
public class FormulaField extends Field implements IFormulaField
{
    private FormulaNullTreatment m_formulaNullTreatment = FormulaNullTreatment.asException;
    private int m_options;
    private FormulaSyntax m_syntax = FormulaSyntax.crystal;
    private String m_text;

    public FormulaField()
    {
        super(FieldKind.formulaField);
    }

    public void setFormulaNullTreatment(FormulaNullTreatment value)
    {
        m_formulaNullTreatment = value;
    }

    public void setOptions(int value)
    {
        m_options = value;
    }

    public void setSyntax(FormulaSyntax value)
    {
        m_syntax = value;
    }

    public void setText(String value)
    {
        m_text = value;
    }

    public FormulaNullTreatment getFormulaNullTreatment()
    {
        return m_formulaNullTreatment;
    }

    public FormulaSyntax getSyntax()
    {
        return m_syntax;
    }

    public String getText()
    {
        return m_text;
    }

    public String getFormulaForm()
    {
        // Uses the short name, where Field uses the long one. For a field named Total, SQL syntax
        // gives "{%Total}", and crystal or basic gives "{@Total}".
        return (m_syntax == FormulaSyntax.SQL ? "{%" : "{@") + getName() + "}";
    }
}
