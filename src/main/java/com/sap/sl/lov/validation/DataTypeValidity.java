/*
 * The outcome of checking a data type against a list: complex or mismatch.
 */
package com.sap.sl.lov.validation;

public enum DataTypeValidity
{
    COMPLEX, MISMATCH;
}
