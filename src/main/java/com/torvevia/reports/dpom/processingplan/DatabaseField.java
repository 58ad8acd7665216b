package com.torvevia.reports.dpom.processingplan;

import com.dranetor.reports.common.EvaluationType;
import com.dranetor.reports.common.value.ValueType;
import com.torvevia.reports.datainterface.fields.FieldDefinitionType;
import com.torvevia.reports.datainterface.fields.IDatabaseField;
import com.torvevia.reports.datamodel.IDFTable;

/**
 * A database field of the processing plan: a column of one table of the data source.
 */
public class DatabaseField extends Field implements IDatabaseField
{
    private String tableAlias;
    private final boolean serverAggregatable;

    public DatabaseField(String tableAlias, String name, String fullName, String formulaForm, String description, ValueType fullValueType, int fieldSize, boolean serverAggregatable)
    {
        super(name, fullName, formulaForm, description, fullValueType, fieldSize, FieldDefinitionType.database);
        this.tableAlias = tableAlias;
        this.serverAggregatable = serverAggregatable;
    }

    public String getTableAlias()
    {
        return tableAlias;
    }

    public boolean isServerAggregatable()
    {
        return serverAggregatable;
    }

    public FieldDefinitionType getFieldType()
    {
        return getDefinitionType();
    }

    /**
     * The field reads its column from the given table from now on: it takes the table's alias.
     */
    public void setTable(IDFTable table)
    {
        this.tableAlias = table.getAlias();
    }

    public String getTechnicalName()
    {
        return getName();
    }

    /**
     * The key is made from the field's kind and full name each time it is asked for.
     */
    public void generateFieldKey()
    {
    }

    public boolean isCalendarDate()
    {
        return false;
    }

    public boolean isRecurringField()
    {
        return true;
    }

    public EvaluationType getEvaluationType()
    {
        return EvaluationType.recurring;
    }

    public String[] getFullPath()
    {
        return new String[] {tableAlias, getName()};
    }

    /**
     * A database field of the plan comes from no semantic layer result object or dimension.
     */
    public String getResultObjectUuid()
    {
        return null;
    }

    public String getDimensionTechnicalName()
    {
        return null;
    }
}
