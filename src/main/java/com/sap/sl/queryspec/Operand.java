package com.sap.sl.queryspec;

public interface Operand
{
}
