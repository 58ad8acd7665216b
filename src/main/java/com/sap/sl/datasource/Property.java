package com.sap.sl.datasource;

/**
 * A custom property of a business layer item: a key and its value.
 */
public interface Property
{
    String getKey_2();
    String getValue_2();
}
