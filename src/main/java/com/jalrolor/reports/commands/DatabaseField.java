package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.queryengine.DatabaseFieldInfo;
import com.jalrolor.reports.core.ChangeReason;

public class DatabaseField extends DatabaseFieldDefinition implements com.jalrolor.reports.reportdefinition.ServerAggregatableField
{
    /**
     * The field manager stores a database field under type 0.
     */
    public FieldDefinitionType getFieldType()
    {
        return FieldDefinitionType.fromInt(0);
    }

    private Object object;
    private int length;
    private String tableAlias;
    private String name;

    public DatabaseField(Object object)
    {
        this.object = object;
    }

    public String getDescription()
    {
        return null;
    }

    public String getCaption()
    {
        return null;
    }

    public String getDisplayText(boolean flag)
    {
        return null;
    }

    public void initialize()
    {
    }

    public String getLongName()
    {
        return null;
    }

    public void dispose()
    {
    }

    public ValueType getValueType()
    {
        return null;
    }

    public int getLength()
    {
        return this.length;
    }

    public void updateName()
    {
    }

    public String getTableAlias()
    {
        return this.tableAlias;
    }

    public void setTableAlias(String tableAlias)
    {
        this.tableAlias = tableAlias;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setLength(int length)
    {
        this.length = length;
    }

    public String getName()
    {
        return this.name;
    }

    private com.jalrolor.reports.queryengine.TableInfo table;

    /**
     * The table the field belongs to.
     */
    public com.jalrolor.reports.queryengine.TableInfo getTable()
    {
        return this.table;
    }

    private ValueType valueType;

    public void setValueType(ValueType valueType)
    {
        this.valueType = valueType;
    }

    private FieldManager fieldManager;
    private DatabaseFieldInfo databaseFieldInfo;
    private DatabaseFieldInfo fieldInfo;

    public DatabaseField(FieldManager fieldManager, Object object, DatabaseFieldInfo databaseFieldInfo)
    {
        this.fieldManager = fieldManager;
        this.object = object;
        this.databaseFieldInfo = databaseFieldInfo;
    }

    public void setFieldInfo(DatabaseFieldInfo fieldInfo)
    {
        this.fieldInfo = fieldInfo;
    }

    public static DatabaseField read(BinaryReader binaryReader)
    {
        return null;
    }

    public void write(BinaryWriter binaryWriter)
    {
    }

    public void notifyChange(ChangeReason changeReason)
    {
    }

    public void notifyChange(ChangeReason changeReason, Object object)
    {
    }
}
