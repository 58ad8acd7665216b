/*
 * Declares how parameter values are supplied: a raw, untyped map of values, which can throw
 * CrystalException, and a builder that turns a set of converted values into Values for a time
 * zone.
 */
package com.torvevia.reports.datamodel;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.value.CrystalValue;

import com.dranetor.sdk.occa.report.data.Values;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public interface IParameterValueProvider
{
    public interface IParameterValues
    {
        List<CrystalValue> getConvertedValues();
    }
    Values buildParameterValues(IParameterValues iParameterValues, TimeZone timeZone);
    Map getParameterValues() throws CrystalException;
}
