/*
 * The result of checking a data type against a list: a status and a message.
 */
package com.sap.sl.lov.validation;

public interface LovDataTypeValidity
{
    String getMessage();
    DataTypeValidity getStatus();
}
