package com.sap.sl.lov;

public interface MemberInterval
{
    Object getEndValue();
    int getSize();
    int getStartIndex();
    Object getStartValue();
}
