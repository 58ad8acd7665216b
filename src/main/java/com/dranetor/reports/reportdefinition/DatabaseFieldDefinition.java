package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.ChangeType;
import com.dranetor.sdk.occa.report.data.IField;
import com.torvevia.reports.datamodel.DFGroupingContextInfo;
import com.torvevia.reports.datamodel.IDFField;

/**
 * A field of the database.
 */
public class DatabaseFieldDefinition extends FieldDefinition
{
    IField databaseField;
    String tableAlias;
    boolean serverAggregatable;
    int nBytesInField;

    DatabaseFieldDefinition(FieldManagerBase fieldManager)
    {
        super(fieldManager);
    }

    public void changed(ChangeType changeType)
    {
        // TODO: behaviour
    }

    void discardCachedLongForm()
    {
        // TODO: behaviour
    }

    void dispose()
    {
        // TODO: behaviour
    }

    public IField getDatabaseField()
    {
        return this.databaseField;
    }

    public String getTableAlias()
    {
        return this.tableAlias;
    }

    public boolean isServerAggregatable()
    {
        return this.serverAggregatable;
    }

    public void setDatabaseField(IDFField newField)
    {
        this.databaseField = newField;
    }

    void setNBytesInField(int sizeInValueType)
    {
        this.nBytesInField = sizeInValueType;
    }

    public void setTableAlias(String newTableAlias)
    {
        this.tableAlias = newTableAlias;
    }

    public String validateFieldForGrouping(DFGroupingContextInfo contextInfo)
    {
        // TODO: behaviour
        return null;
    }

    DatabaseFieldDefinition(FieldManagerBase fieldManager, IReportDataFoundation reportDataFoundation, IDFField dfField)
    {
        super(fieldManager);
    }

    public boolean isDatabaseField()
    {
        return true;
    }
}
