package com.priterio.reportformulacomponent;

public interface RFCSummaryFieldDefinition
{
}
