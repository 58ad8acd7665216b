package com.sap.sl.queryspec;

public interface SetExpression
{
    boolean isExcluded();
    void setExcluded(boolean excluded);
}
