package com.priterio.reportformulacomponent;

import com.dranetor.reports.common.EvaluationType;

public class RFCSpecialVarFieldDefinition
{
    public EvaluationType getEvaluationType() { return null; }
    public Object getSpecialVarFieldType() { return null; }
}
