package com.priterio.reportformulacomponent;

public class RFCFormulaFieldDefinition
{
}
