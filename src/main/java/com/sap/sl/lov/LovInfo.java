package com.sap.sl.lov;

public interface LovInfo
{
}
