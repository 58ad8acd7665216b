package com.priterio.reportformulacomponent;

public interface FunctionEvaluator<T>
{
}
