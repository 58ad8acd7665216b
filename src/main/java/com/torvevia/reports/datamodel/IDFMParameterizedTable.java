/*
 * Editable parameterized table: it exposes its parameters as a String-keyed LinkedHashMap, which
 * iterates in insertion order, sets a parameter's value, looks a parameter up by name, reports
 * whether it has fields, and resyncs.
 */
package com.torvevia.reports.datamodel;

import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.priterio.sdk.enums.ResyncChanges;

import com.dranetor.reports.common.value.CrystalValue;
import java.util.LinkedHashMap;

public interface IDFMParameterizedTable extends IDFMTable, IDFParameterizedTable
{
    LinkedHashMap<String, IParameterField> getEROMParametersMap();
    boolean hasFields();
    ResyncChanges resync() throws LogonFailureException;
    void setParameterValue(IDFParameter idfParameter, CrystalValue crystalValue);
    IDFParameter getParameter(String name);
}
