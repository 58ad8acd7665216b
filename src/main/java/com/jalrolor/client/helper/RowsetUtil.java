package com.jalrolor.client.helper;

import com.jalrolor.sdk.occa.report.data.IField;
import com.jalrolor.sdk.occa.report.data.IRowset;
import com.jalrolor.sdk.occa.report.data.Values;

public class RowsetUtil
{
    public static IField findField(IRowset iRowset, IField iField)
    {
        return null;
    }

    public static Values gatherFieldValues(IRowset iRowset, IField iField, int value)
    {
        return null;
    }

    public static Values distinctFieldValues(Values values)
    {
        return null;
    }
}
