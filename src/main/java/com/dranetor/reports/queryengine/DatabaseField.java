package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.archiving.ArchiveReader;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.ValueType;
import com.torvevia.reports.datainterface.DefaultSummaryMetadata;
import com.torvevia.reports.datainterface.fields.DBObjectType;
import com.torvevia.reports.datainterface.fields.FieldKey;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFTable;
import com.torvevia.reports.jdbinterface.common.FieldInfo;

/**
 * The database field of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class DatabaseField implements IDFField, IDatabaseField
{
    private boolean isOffline;

    private String name;

    private String description;

    private ValueType dataType;

    private int fieldSize;

    private int attributes;

    private int precision;

    private Table table;

    private boolean isServerAggregatable;

    public DatabaseField()
    {
    }

    public DatabaseField(Session session, Table table)
    {
        this.table = table;
    }

    public void setIsOffline(boolean flag)
    {
        this.isOffline = flag;
    }

    public void setName(String text)
    {
        this.name = text;
    }

    public void setDescription(String text)
    {
        this.description = text;
    }

    public void setDataType(ValueType valueType)
    {
        this.dataType = valueType;
    }

    public void setFieldSize(int value)
    {
        this.fieldSize = value;
    }

    public void setAttributes(int value)
    {
        this.attributes = value;
    }

    public void setPrecision(int value)
    {
        this.precision = value;
    }

    public void setTable(Table table)
    {
        this.table = table;
    }

    public String getName()
    {
        return name;
    }

    public int update(DatabaseField databaseField)
    {
        return 0;
    }

    public void setIsServerAggregatable(boolean flag)
    {
        this.isServerAggregatable = flag;
    }

    public DatabaseField(ISession session, Table table, FieldInfo fieldInfo)
    {
        this.table = table;
    }

    public DatabaseField(ISession session, Table table, IDatabaseField databaseField)
    {
        this.table = table;
    }

    public static DatabaseField Load(ISession session, Table table, LoadState loadState, ArchiveReader archiveReader)
    {
        return null;
    }

    public DatabaseField(ISession session, Table table, Object objectValue)
    {
        this.table = table;
    }

    public DatabaseField(Session session, Table table, FieldInfo fieldInfo)
    {
        this.table = table;
    }

    public DatabaseField(Session session, Table table, Object objectValue)
    {
        this.table = table;
    }

    public int getAttributes()
    {
        return 0;
    }

    public DBObjectType getDBFieldKind()
    {
        return null;
    }

    public DefaultSummaryMetadata getDefaultSummaryMetadata()
    {
        return null;
    }

    public String getDescription()
    {
        return null;
    }

    public String getDisplayName()
    {
        return null;
    }

    public FormulaValueType getFormulaValueType()
    {
        return null;
    }

    public ValueType getFullValueType()
    {
        return null;
    }

    public int getPrecision()
    {
        return 0;
    }

    public IDFTable getTable()
    {
        return null;
    }

    public String getTableAlias()
    {
        return null;
    }

    public String getUniqueID()
    {
        return null;
    }

    public boolean isServerAggregatable()
    {
        return false;
    }

    public ValueType getBaseValueType()
    {
        return null;
    }

    public FieldKey getFieldKey()
    {
        return null;
    }

    public int getFieldSize()
    {
        return 0;
    }

    public String getFormulaForm()
    {
        return null;
    }

    public String getFullName()
    {
        return null;
    }

    public String getLowerFullName()
    {
        return null;
    }

    public boolean isConstantField()
    {
        return false;
    }

    public String getTechnicalName()
    {
        return null;
    }
}
