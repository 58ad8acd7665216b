package com.priterio.reportformulacomponent.formulafunctions.printstate;

public class CountHierarchicalChildrenFunctions
{
}
