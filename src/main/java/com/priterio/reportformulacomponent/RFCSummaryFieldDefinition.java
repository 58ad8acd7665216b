package com.priterio.reportformulacomponent;

public interface RFCSummaryFieldDefinition extends RFCFieldDefinition
{
}
