package com.sap.sl.queryspec;

public interface SubQueryOperand
{
    BOSubQuery getSubQuery();
}
