package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.dpom.DataProcessingException;
import com.torvevia.reports.dpom.processingplan.DatabaseField;

import com.dranetor.reports.common.ChangeType;
import com.torvevia.reports.datamodel.DFGroupingContextInfo;
import com.torvevia.reports.datamodel.IDFField;

/**
 * A field of the database.
 */
public class DatabaseFieldDefinition extends FieldDefinition implements com.torvevia.reports.datainterface.fields.IDatabaseField
{
    IDFField databaseField;
    String tableAlias;
    boolean serverAggregatable;

    DatabaseFieldDefinition(FieldManagerBase fieldManager)
    {
        super(fieldManager);
    }

    public void changed(ChangeType changeType)
    {
        this.changed(changeType, null);
    }

    void discardCachedLongForm()
    {
        super.discardCachedLongForm();
    }

    /**
     * The table's alias and the field's name (table.field), as formulas name the field.
     */
    String buildLongForm()
    {
        return this.tableAlias == null ? this.name : this.tableAlias + "." + this.name;
    }

    void dispose()
    {
        super.dispose();
    }

    public IDFField getDatabaseField()
    {
        return this.databaseField;
    }

    public String getTableAlias()
    {
        return this.tableAlias;
    }

    public boolean isServerAggregatable()
    {
        return this.databaseField != null ? this.databaseField.isServerAggregatable() : this.serverAggregatable;
    }

    public void setDatabaseField(IDFField newField)
    {
        this.databaseField = newField;
        if (newField != null)
        {
            this.name = newField.getName();
            this.tableAlias = newField.getTableAlias();
            this.serverAggregatable = newField.isServerAggregatable();
            this.fullValueType = newField.getFullValueType();
            this.nBytesInField = newField.getFieldSize();
        }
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
        // The field of the data foundation knows in which groupings it can be grouped on.
        return this.databaseField == null ? null : this.databaseField.validateFieldForGrouping(contextInfo);
    }

    /**
     * A field of the report's data foundation; its name is the field's name in its table.
     */
    DatabaseFieldDefinition(FieldManagerBase fieldManager, IReportDataFoundation reportDataFoundation, IDFField dfField)
    {
        super(fieldManager);
        this.setDatabaseField(dfField);
    }

    /**
     * A field of a table of the data foundation, as the data interface names its kind.
     */
    public com.torvevia.reports.datainterface.fields.FieldDefinitionType getFieldType()
    {
        return getDefinitionType();
    }

    /**
     * The field now belongs to the table: it takes its alias.
     */
    public void setTable(com.torvevia.reports.datamodel.IDFTable table)
    {
        setTableAlias(table.getAlias());
    }

    /**
     * The name of the field in its table.
     */
    public String getTechnicalName()
    {
        return this.databaseField != null ? this.databaseField.getName() : this.name;
    }

    /**
     * The key is made from the field's kind and long form whenever it is asked for.
     */
    public void generateFieldKey()
    {
    }

    /**
     * Calendar dates are fields of a semantic layer's dimensions; a table's field is none.
     */
    public boolean isCalendarDate()
    {
        return false;
    }

    /**
     * The table's alias and the field's name.
     */
    public String[] getFullPath()
    {
        return new String[] { this.tableAlias, getTechnicalName() };
    }

    /**
     * A table's field is no result object of a semantic layer.
     */
    public String getResultObjectUuid()
    {
        return null;
    }

    public String getDimensionTechnicalName()
    {
        return null;
    }

    public boolean isDatabaseField()
    {
        return true;
    }

    /** A database field takes a value from each record. */
    public boolean isRecurringField()
    {
        return true;
    }

    public DatabaseField getDPOMObject() throws DataProcessingException
    {
        return new DatabaseField(this.getTableAlias(), this.getName(), this.getFullName(), this.getFormulaForm(), this.getDescription(), this.getFullValueType(), this.getFieldSize(), this.isServerAggregatable());
    }
}
