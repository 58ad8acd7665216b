package com.torvevia.reports.dpom.processingplan;

public class FormulaField extends FormulaFieldBase
{
}
