package com.sap.sl.lov;

/**
 * What a list of values is opened from: its kind and the object that holds it.
 */
public interface LovInfo
{
    LovType getLovType();
}
