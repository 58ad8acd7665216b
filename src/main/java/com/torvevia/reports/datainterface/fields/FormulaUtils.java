package com.torvevia.reports.datainterface.fields;

import com.dranetor.reports.reportdefinition.FormulaFieldDefinition;
import com.torvevia.reports.dpom.processingplan.FormulaFieldBase;

public class FormulaUtils
{
public static boolean skipEvaluation(FormulaFieldDefinition formulaFieldDefinition) { return false; }
public static boolean skipEvaluation(FormulaFieldBase formulaFieldBase) { return false; }
  public static Object getFormulaToEvaluate(String name) { return null; }
}
