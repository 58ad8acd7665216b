/*
 * Represents a database column used as a report field, keeping the column's name, table alias,
 * value type and length as copies taken from query-engine field info. initialize and updateName
 * pull those values from the DatabaseFieldInfo, so the info must first be supplied through the
 * three-argument constructor or setFieldInfo. getLongName and getFormulaForm build the
 * table-qualified name and its braced formula reference from the alias and the name. write stores
 * the name, alias, type code and length as one record, and read rebuilds a field with no manager
 * from such a record by wrapping the values in new field info and initializing from it.
 */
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

    /**
     * Leaves fieldManager and databaseFieldInfo null, so initialize and updateName throw
     * NullPointerException until setFieldInfo has been called.
     */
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

    /**
     * Takes the field's name, table, value type and length from the query engine's field info.
     */
    public void initialize()
    {
        // Reuses updateName for the name and alias so both paths copy them the same way; the type
        // and length come only from here.
        updateName();
        this.valueType = this.databaseFieldInfo.getValueType();
        this.length = this.databaseFieldInfo.getLength();
    }

    /**
     * The field qualified by its table, "table.field", as the field manager keys it.
     */
    public String getLongName()
    {
        // With alias "orders" and name "id" this gives "orders.id"; with a null alias it gives
        // just "id".
        return this.tableAlias == null ? this.name : this.tableAlias + "." + this.name;
    }

    /**
     * A database field is referred to as {table.field} (FieldManager.decodeFieldSpec).
     */
    public String getFormulaForm()
    {
        // For the example above this is "{orders.id}", or "{id}" when the alias is null.
        return "{" + getLongName() + "}";
    }

    public void dispose()
    {
    }

    public ValueType getValueType()
    {
        return this.valueType;
    }

    public int getLength()
    {
        return this.length;
    }

    /**
     * Takes the name and the table from the field info, after it changed.
     */
    public void updateName()
    {
        // Overwrites any values set earlier through setName or setTableAlias.
        this.name = this.databaseFieldInfo.getName();
        this.tableAlias = this.databaseFieldInfo.getTableAlias();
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

    /**
     * The usual constructor; with the field info set here, initialize can run straight away.
     */
    public DatabaseField(FieldManager fieldManager, Object object, DatabaseFieldInfo databaseFieldInfo)
    {
        this.fieldManager = fieldManager;
        this.object = object;
        this.databaseFieldInfo = databaseFieldInfo;
    }

    public void setFieldInfo(DatabaseFieldInfo fieldInfo)
    {
        this.databaseFieldInfo = fieldInfo;
    }

    void setFieldManager(FieldManager fieldManager)
    {
        this.fieldManager = fieldManager;
    }

    /**
     * The report whose field manager holds the field.
     */
    @Override
    public ReportDocument4 getContainer()
    {
        // Fields built by read or by the one-argument constructor have no manager, so they fall
        // back to the superclass's container.
        return this.fieldManager != null ? this.fieldManager.getReportDocument() : super.getContainer();
    }

    /**
     * Reads the field write wrote (record 114): its name, table, value type and length.
     */
    public static DatabaseField read(BinaryReader binaryReader)
    {
        binaryReader.expectRecord(114, 1792, 101);
        // Fields are read in the order write puts them: name, table alias, type code, length.
        String name = binaryReader.readString();
        String table = binaryReader.readString();
        int type = binaryReader.readInt();
        // A negative type code maps back to a null value type, undoing write's -1; the length is
        // the fourth constructor argument and is read last, as Java evaluates arguments from left
        // to right.
        DatabaseFieldInfo info = new DatabaseFieldInfo(name, table, type < 0 ? null : ValueType.fromInt(type), binaryReader.readInt());
        binaryReader.endRecord();
        // No manager and no owner object: the caller attaches the field to a manager afterwards if
        // it needs one.
        DatabaseField field = new DatabaseField(null, null, info);
        // Copies the name, alias, type and length from the new info into the field's own fields.
        field.initialize();
        return field;
    }

    public void write(BinaryWriter binaryWriter)
    {
        binaryWriter.startRecord(114, 1792, 0);
        binaryWriter.writeString(this.name);
        binaryWriter.writeString(this.tableAlias);
        // A null value type is stored as -1, which read turns back into null.
        binaryWriter.writeInt(this.valueType == null ? -1 : this.valueType.value());
        binaryWriter.writeInt(this.length);
        binaryWriter.endRecord();
    }

    public void notifyChange(ChangeReason changeReason)
    {
    }

    public void notifyChange(ChangeReason changeReason, Object object)
    {
    }
}
