package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.ConditionFormulaType;
import com.dranetor.sdk.occa.report.data.FormulaNullTreatment;
import com.dranetor.sdk.occa.report.data.FormulaSyntax;
import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * A formula that computes one property of a report element: its text, syntax and treatment of
 * null values, and the property, its condition formula type.
 */
public interface IConditionFormula extends IClone
{

    public FormulaNullTreatment getFormulaNullTreatment();

    public FormulaSyntax getSyntax();

    public String getText();

    public void setFormulaNullTreatment(FormulaNullTreatment value);

    public void setText(String value);

    public void setSyntax(FormulaSyntax value);

    public ConditionFormulaType getConditionFormulaType();

    public void setConditionFormulaType(ConditionFormulaType value);
}
