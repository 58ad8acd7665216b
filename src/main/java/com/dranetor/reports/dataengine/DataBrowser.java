package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.QueryEngineException;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.queryengine.Connection;
import com.dranetor.reports.queryengine.IDatabaseField;
import com.dranetor.reports.queryengine.QueryInfo;
import com.dranetor.reports.queryengine.RecordReader;
import com.dranetor.reports.queryengine.Session;
import com.dranetor.reports.queryengine.SortField;
import com.dranetor.reports.reportdefinition.DatabaseFieldDefinition;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.reports.datamodel.DFException;
import com.torvevia.reports.jdbinterface.common.FieldBindingInfo;
import java.util.List;
import java.util.Map;

/**
 * Browses the values of database fields of one table straight from its database: the distinct
 * combinations of the fields' values, in ascending order, up to a number of rows. The query
 * engine connection of the table is opened where it is not yet. Plain tables take no parameter
 * values, so the values given for the report's parameters are not used.
 */
public class DataBrowser
{
    private boolean browseBlobsAsThumbnails;

    private final List<FieldDefinition> fields;

    private final Object[] columns;

    private RecordReader reader;

    private final CrystalValue[] values;

    private DataBrowser(List<FieldDefinition> fields, RecordReader reader) throws QueryEngineException
    {
        this.fields = fields;
        this.reader = reader;
        this.columns = new Object[fields.size()];
        this.values = new CrystalValue[fields.size()];
        for (int i = 0; i < this.columns.length; i++)
        {
            this.columns[i] = reader.BindField(new FieldBindingInfo(i));
        }
        reader.SetOrder(this.columns);
    }

    /**
     * Whether the fields can be browsed from their database: each is a database field of the
     * same query engine table, whose connection reads a database.
     */
    public static boolean CanBrowseData(ReportDocument reportDocument, List list)
    {
        if (list == null || list.isEmpty())
        {
            return false;
        }
        Object table = null;
        for (Object field : list)
        {
            if (!(field instanceof DatabaseFieldDefinition) || !(((DatabaseFieldDefinition) field).getDatabaseField() instanceof IDatabaseField))
            {
                return false;
            }
            IDatabaseField databaseField = (IDatabaseField) ((DatabaseFieldDefinition) field).getDatabaseField();
            if (table != null && table != databaseField.getTable() || databaseField.getTable() == null)
            {
                return false;
            }
            table = databaseField.getTable();
        }
        Connection connection = (Connection) ((IDatabaseField) ((DatabaseFieldDefinition) list.get(0)).getDatabaseField()).getTable().getConnection();
        return connection != null && !"PushDataDriver".equals(connection.getDatabaseDriverName());
    }

    /** The same as without the flag: the fields are browsed from their database either way. */
    public static boolean CanBrowseData(ReportDocument reportDocument, List list, boolean flag)
    {
        return CanBrowseData(reportDocument, list);
    }

    /**
     * A browser of the distinct values of the fields, at most the number of rows given (no limit
     * where it is not above 0); null where the fields cannot be browsed from their database.
     *
     * @throws LogonFailureException where the database refuses the connection's logon
     */
    public static DataBrowser CreateDataBrowser(ReportDocument reportDocument, List list, Map map, int value) throws CrystalException
    {
        if (!CanBrowseData(reportDocument, list))
        {
            return null;
        }
        IDatabaseField first = (IDatabaseField) ((DatabaseFieldDefinition) list.get(0)).getDatabaseField();
        Connection connection = (Connection) first.getTable().getConnection();
        if (!connection.isOpen())
        {
            connection.open();
        }
        QueryInfo queryInfo = new QueryInfo((Session) connection.getSession());
        for (Object field : list)
        {
            IDatabaseField databaseField = (IDatabaseField) ((DatabaseFieldDefinition) field).getDatabaseField();
            queryInfo.getRequiredFields().add(databaseField);
            queryInfo.getSortFields().add(new SortField(databaseField, true));
        }
        queryInfo.getQueryOptions().selectDistinctRecords = true;
        queryInfo.getQueryOptions().maxRecordsToRead = Math.max(value, 0);
        return new DataBrowser((List<FieldDefinition>) list, connection.executeQuery(queryInfo));
    }

    public void setBrowseBlobsAsThumbnails(boolean browseBlobsAsThumbnails)
    {
        this.browseBlobsAsThumbnails = browseBlobsAsThumbnails;
    }

    /** Moves to the next row of values; false after the last, when the browser is closed. */
    public boolean next()
    {
        try
        {
            if (this.reader == null || !this.reader.Next())
            {
                close();
                return false;
            }
            for (int i = 0; i < this.columns.length; i++)
            {
                this.values[i] = this.reader.ReadColumnValue(this.columns[i]);
            }
            return true;
        }
        catch (QueryEngineException e)
        {
            close();
            throw new DFException(null, e);
        }
    }

    /** The value of the field in the current row; null for a field that is not browsed. */
    public CrystalValue getValue(FieldDefinition fieldDefinition)
    {
        int index = this.fields.indexOf(fieldDefinition);
        return index < 0 ? null : this.values[index];
    }

    public void close()
    {
        if (this.reader != null)
        {
            this.reader.Close();
            this.reader = null;
        }
    }
}
