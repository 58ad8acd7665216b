package com.priterio.reportformulacomponent;

public class RFCRunningTotalFieldDefinition
{
}
