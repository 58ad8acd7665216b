/*
 * A field whose value comes from formula text, with that text's syntax, how the formula treats
 * nulls, and an int of options.
 */
package com.dranetor.sdk.occa.report.data;

public interface IFormulaField extends IField
{

    public void setFormulaNullTreatment(FormulaNullTreatment value);

    public void setOptions(int value);

    public void setSyntax(FormulaSyntax value);

    public void setText(String value);

    public FormulaNullTreatment getFormulaNullTreatment();

    public FormulaSyntax getSyntax();

    public String getText();
}
