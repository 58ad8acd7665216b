/*
 * A named filter given by formula text; computeText returns text, and a setting controls null
 * treatment in its formula.
 */
package com.dranetor.sdk.occa.report.data;

public interface IFilter
{

    public String computeText();

    public void setFormulaNullTreatment(FormulaNullTreatment value);

    public void setName(String value);

    public void setText(String value);
}
