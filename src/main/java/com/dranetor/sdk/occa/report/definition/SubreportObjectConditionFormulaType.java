package com.dranetor.sdk.occa.report.definition;

public class SubreportObjectConditionFormulaType
{
}
