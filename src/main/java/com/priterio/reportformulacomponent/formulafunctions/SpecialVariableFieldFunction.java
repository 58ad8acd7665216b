package com.priterio.reportformulacomponent.formulafunctions;

import com.dranetor.reports.formulas.OperandField;
import com.dranetor.reports.common.enums.SpecialVarFieldType;
import com.dranetor.reports.formulas.FormulaEnvironment;

public class SpecialVariableFieldFunction
{
public static OperandField getSpecialVarFieldDefinition(SpecialVarFieldType specialVarFieldType, FormulaEnvironment formulaEnvironment) { return null; }
}
