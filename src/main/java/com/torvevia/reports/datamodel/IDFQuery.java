package com.torvevia.reports.datamodel;

import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.value.CrystalValue;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.dataset.IRowSet;
import com.torvevia.reports.datainterface.fields.IField;
import java.util.Collection;

/**
 * A query of the data foundation: the fields, tables and parameters it needs, and its execution.
 */
public interface IDFQuery
{
    /**
     * Turns each row that the data source returns into the row that the report reads.
     */
    public interface IRowProcessor
    {
        IRow processRow(IRow row);
    }

    QueryExecutionResult<IRowSet> execute() throws LogonFailureException;
    Collection<String> getQueryText() throws LogonFailureException;
    /** The names of the objects that the query reads, for the refresh's audit. */
    Collection<String> getQueryObjects();
    Collection<? extends IField> getRequiredFields();
    Collection<? extends IDFTable> getRequiredTables();
    Collection<? extends IDFParameter> getParameters();
    void setParameterValue(IDFParameter parameter, IParameterValueProvider.IParameterValues values);
    void setParameterValue(IDFParameter parameter, CrystalValue value);
    IDFQuery merge(IDFQuery query);
}
