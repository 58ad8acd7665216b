package com.torvevia.reports.jdbinterface.common;

/**
 * Which field of a record a reader binds: its index in the record's fields, from 0.
 */
public class FieldBindingInfo
{
    public int fieldIndex = -1;

    public FieldBindingInfo()
    {
    }

    public FieldBindingInfo(int fieldIndex)
    {
        this.fieldIndex = fieldIndex;
    }
}
