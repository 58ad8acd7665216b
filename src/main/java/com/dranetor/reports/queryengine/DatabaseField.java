/*
 * Keeps the metadata of one table column. It is filled field by field through setters, from the
 * driver's column info, or by copying another field, and it serves that metadata through the data
 * model and query engine interfaces it implements. The full name, the formula form, the unique ID
 * and the field key all come from getFullName, which joins the table's alias to the column name,
 * so each of them changes when the table or its alias changes. update merges a freshly described
 * column into an existing field, and GetInfo turns the field back into driver column info.
 */
package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.archiving.ArchiveReader;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.ValueType;
import com.torvevia.reports.jdbinterface.common.FieldKind;
import com.torvevia.reports.datainterface.DefaultSummaryMetadata;
import com.torvevia.reports.datainterface.fields.DBObjectType;
import com.torvevia.reports.datainterface.fields.FieldDefinitionType;
import com.torvevia.reports.datainterface.fields.FieldKey;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.jdbinterface.common.FieldInfo;

/**
 * A column of a table of the query engine: its name, description, type, size, precision and
 * the driver's attribute bits. Its full name is the table's alias and its name, "Orders.Customer",
 * and its formula form "{Orders.Customer}".
 */
public class DatabaseField implements IDFField, IDatabaseField, Cloneable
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

    public DatabaseField(ISession session, Table table, FieldInfo fieldInfo)
    {
        this.table = table;
        // Each info member is a boxed value that may be absent. A null leaves this field's default
        // in place (a null type, or 0 for size, attributes and precision) instead of failing on
        // unboxing.
        if (fieldInfo.dataType != null)
        {
            this.dataType = fieldInfo.dataType;
        }
        if (fieldInfo.fieldSize != null)
        {
            this.fieldSize = fieldInfo.fieldSize;
        }
        if (fieldInfo.m_Attributes != null)
        {
            this.attributes = fieldInfo.m_Attributes;
        }
        if (fieldInfo.m_Precision != null)
        {
            this.precision = fieldInfo.m_Precision;
        }
    }

    /** A column as the driver's table gives it. */
    public DatabaseField(ISession session, Table table, com.torvevia.reports.jdbinterface.common.IDatabaseField jdbField)
    {
        // The info constructor copies no name or description, so both are set here afterwards.
        this(session, table, jdbField.getInfo());
        this.name = jdbField.getInfo().m_Name;
        this.description = jdbField.getInfo().m_Description;
    }

    /** A copy of another field, in the given table. */
    public DatabaseField(ISession session, Table table, IDatabaseField databaseField)
    {
        // The offline flag is not copied, so the copy starts with false whatever the source holds.
        this.table = table;
        this.name = databaseField.getName();
        this.description = databaseField.getDescription();
        this.dataType = databaseField.getFullValueType();
        this.fieldSize = databaseField.getFieldSize();
        this.attributes = databaseField.getAttributes();
        this.precision = databaseField.getPrecision();
        this.isServerAggregatable = databaseField.isServerAggregatable();
    }

    public void setIsOffline(boolean isOffline)
    {
        this.isOffline = isOffline;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setDescription(String description)
    {
        this.description = description;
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

    public void setIsServerAggregatable(boolean isServerAggregatable)
    {
        this.isServerAggregatable = isServerAggregatable;
    }

    public String getName()
    {
        return this.name;
    }

    /**
     * Takes what the other field (the column as the database now describes it) says: 4 when
     * anything changed, 0 when nothing did.
     */
    public int update(DatabaseField databaseField)
    {
        // The description is compared null-safely. Name, table, offline and aggregation flags are
        // neither compared nor taken over.
        boolean changed = this.dataType != databaseField.dataType
            || this.fieldSize != databaseField.fieldSize
            || this.precision != databaseField.precision
            || this.attributes != databaseField.attributes
            || (this.description == null ? databaseField.description != null : !this.description.equals(databaseField.description));
        if (!changed)
        {
            // With no change nothing is written, so this field keeps its own values.
            return 0;
        }
        this.dataType = databaseField.dataType;
        this.fieldSize = databaseField.fieldSize;
        this.precision = databaseField.precision;
        this.attributes = databaseField.attributes;
        this.description = databaseField.description;
        return 4;
    }

    /**
     * A plain stand-in for the query engine's archive of a field, which is not here: it reads
     * nothing and gives none.
     */
    public static DatabaseField Load(ISession session, Table table, LoadState loadState, ArchiveReader archiveReader)
    {
        return null;
    }

    @Override
    public Object clone()
    {
        try
        {
            // A shallow copy: the clone shares the table and data type objects with this field.
            return super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // Unreachable, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    public int getAttributes()
    {
        return this.attributes;
    }

    public DBObjectType getDBFieldKind()
    {
        return DBObjectType.SQL_Table;
    }

    public DefaultSummaryMetadata getDefaultSummaryMetadata()
    {
        return DefaultSummaryMetadata.NoMetadata;
    }

    public String getDescription()
    {
        return this.description;
    }

    public String getDisplayName()
    {
        return this.name;
    }

    public FormulaValueType getFormulaValueType()
    {
        // Null when no data type has been set, as getBaseValueType also is.
        return this.dataType == null ? null : FormulaValueType.fromValueType(this.dataType);
    }

    public ValueType getFullValueType()
    {
        return this.dataType;
    }

    public int getPrecision()
    {
        return this.precision;
    }

    public ITable getTable()
    {
        return this.table;
    }

    public String getTableAlias()
    {
        // Null for a field that is not attached to a table.
        return this.table == null ? null : this.table.getAlias();
    }

    /** Unique within the data foundation: the full name. */
    public String getUniqueID()
    {
        // Because this is the full name, renaming the table's alias gives the field a different
        // ID, and a different key in getFieldKey.
        return getFullName();
    }

    public boolean isServerAggregatable()
    {
        return this.isServerAggregatable;
    }

    public ValueType getBaseValueType()
    {
        return this.dataType == null ? null : this.dataType.getBaseValueType();
    }

    public FieldKey getFieldKey()
    {
        return new FieldKey(FieldDefinitionType.database, getFullName());
    }

    public int getFieldSize()
    {
        return this.fieldSize;
    }

    public String getFormulaForm()
    {
        return "{" + getFullName() + "}";
    }

    public String getFullName()
    {
        // Example: name Customer in a table with alias Orders gives Orders.Customer; with no table
        // the result is just Customer.
        return this.table == null ? this.name : this.table.getAlias() + "." + this.name;
    }

    public String getLowerFullName()
    {
        String fullName = getFullName();
        // Null only when the full name is null, which happens when there is no table and no name.
        // toLowerCase here uses the default locale.
        return fullName == null ? null : fullName.toLowerCase();
    }

    public boolean isConstantField()
    {
        return false;
    }

    public FieldKind getFieldKind()
    {
        return FieldKind.database;
    }

    /** The column as the driver takes it: its name, its table's alias, type, size and precision. */
    public FieldInfo GetInfo()
    {
        // A new info on every call. The offline and server-aggregation flags are not carried in
        // it.
        FieldInfo info = new FieldInfo();
        info.fieldKind = FieldKind.database;
        info.m_Name = this.name;
        info.m_Description = this.description;
        info.m_TableAlias = getTableAlias();
        info.dataType = this.dataType;
        info.fieldSize = this.fieldSize;
        info.m_Precision = this.precision;
        info.m_Attributes = this.attributes;
        return info;
    }

    /** The name the database knows the column by. */
    public String getTechnicalName()
    {
        return this.name;
    }
}
