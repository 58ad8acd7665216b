package com.torvevia.reports.dpom.processingplan;

import com.dranetor.reports.common.value.ValueType;
import com.torvevia.reports.datainterface.fields.FieldDefinitionType;

/**
 * A database field of the processing plan: a column of one table of the data source.
 */
public class DatabaseField extends Field
{
    private final String tableAlias;
    private final boolean serverAggregatable;

    public DatabaseField(String tableAlias, String name, String fullName, String formulaForm, String description, ValueType fullValueType, int fieldSize, boolean serverAggregatable)
    {
        super(name, fullName, formulaForm, description, fullValueType, fieldSize, FieldDefinitionType.database);
        this.tableAlias = tableAlias;
        this.serverAggregatable = serverAggregatable;
    }

    protected DatabaseField(String name, String fullName, String formulaForm, String description, ValueType fullValueType, int fieldSize, FieldDefinitionType definitionType)
    {
        super(name, fullName, formulaForm, description, fullValueType, fieldSize, definitionType);
        this.tableAlias = null;
        this.serverAggregatable = false;
    }

    public String getTableAlias()
    {
        return tableAlias;
    }

    public boolean isServerAggregatable()
    {
        return serverAggregatable;
    }
}
