/*
 * Keeps a report definition's tables in insertion order, saves them to a record stream and loads
 * them back. write first gathers the distinct connections the tables use, then writes a header
 * record with both counts, one record per connection followed by its property records, and one
 * record per table followed by its field records. read walks the same sequence and rebuilds tables
 * that point at shared ConnectionInfo objects by index. The two methods must stay in step value by
 * value: a value read at the wrong position or as the wrong type misreads everything after it.
 * read appends to the existing tables instead of replacing them.
 */
package com.jalrolor.reports.commands.data;

import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.NumericValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.queryengine.ConnectionInfo;
import com.jalrolor.reports.queryengine.ConnectionProperty;
import com.jalrolor.reports.queryengine.DetailedConnectionProperty;
import com.jalrolor.reports.queryengine.TableField;
import com.jalrolor.reports.queryengine.TableInfo;
import com.jalrolor.reports.queryengine.TableKind;
import com.jalrolor.reports.queryengine.collections.PropertyCollection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.jalrolor.reports.queryengine.QueryCapability;

/**
 * The tables a report definition reads and the links between them; a new definition has none.
 */
public class DataInterface
{
    /**
     * Kept in insertion order; getTable indexes into it, and write and read preserve that order.
     */
    private final List<TableInfo> tables = new ArrayList<TableInfo>();

    /**
     * Returned live by getLinks; write and read leave it untouched.
     */
    private final List links = new ArrayList();

    public int getTableCount()
    {
        return this.tables.size();
    }

    /**
     * An index outside 0 to getTableCount() - 1 throws IndexOutOfBoundsException, as List.get
     * does.
     */
    public TableInfo getTable(int value)
    {
        return this.tables.get(value);
    }

    /**
     * Appends without checking for duplicates, so a table added twice is written twice.
     */
    public void addTable(TableInfo table)
    {
        this.tables.add(table);
    }

    /**
     * Returns the live list, not a copy, so a caller's additions change this interface's links.
     */
    public List getLinks()
    {
        return this.links;
    }

    /**
     * Null until setLinkEditorName or read assigns it.
     */
    private String linkEditorName;

    /**
     * The layout of the report's link editor, as the designer keeps it.
     */
    public String getLinkEditorName()
    {
        return this.linkEditorName;
    }

    public void setLinkEditorName(String linkEditorName)
    {
        this.linkEditorName = linkEditorName;
    }

    public boolean isLinkOrderingEnforced()
    {
        return false;
    }

    public boolean supports(QueryCapability queryCapability, boolean flag)
    {
        return false;
    }

    /**
     * Writes the connections (record 105, each with its image and its logon and other properties,
     * record 106 each), then the tables (record 107, each naming its connection by its index, with
     * its fields, record 108 each), after a record (104) that counts both and holds the link
     * editor's layout. A connection shared by several tables is written once.
     */
    public void write(BinaryWriter writer)
    {
        // Collects each distinct connection in order of first use, compared by equals through
        // contains; a connection's position here is the index each table record stores. Example:
        // tables using connections A, B, A give the list [A, B] and the table indexes 0, 1, 0.
        List<ConnectionInfo> connections = new ArrayList<ConnectionInfo>();
        for (TableInfo table : this.tables)
        {
            if (!connections.contains(table.getConnectionInfo()))
            {
                connections.add(table.getConnectionInfo());
            }
        }
        // The header holds both counts, so read knows how many connection and table records follow
        // before it meets any of them.
        writer.startRecord(104, 1792, 0);
        writer.writeInt(connections.size());
        writer.writeInt(this.tables.size());
        writer.writeString(this.linkEditorName);
        writer.endRecord();
        // All connections are written before any table, because read must already have a
        // connection in its list when a table record names it by index.
        for (ConnectionInfo connection : connections)
        {
            writeConnection(writer, connection);
        }
        for (TableInfo table : this.tables)
        {
            // Copies the untyped field collection into a typed list, so the field count can go
            // into the table record ahead of the field records.
            List<TableField> fields = new ArrayList<TableField>();
            for (Object field : table.getFields())
            {
                fields.add((TableField) field);
            }
            writer.startRecord(107, 1792, 0);
            // indexOf matches by equals, so it finds the same position that contains used when the
            // list was built.
            writer.writeInt(connections.indexOf(table.getConnectionInfo()));
            writer.writeString(table.getTableName());
            writer.writeString(table.getAlias());
            writer.writeString(table.getOwnerName());
            writer.writeString(table.getDatabaseName());
            writer.writeInt(table.getTableKind().getCode());
            writer.writeBoolean(table.isLinkable());
            writer.writeBoolean(table.isFlat());
            writer.writeString(table.getExternalIndexes());
            writer.writeString(table.getOverriddenQualifiedName());
            String[] qualifiers = table.getQualifiers();
            // -1 marks a null qualifier array, kept apart from an empty one (0), so read can tell
            // the two cases apart; the loop condition skips writing when the array is null.
            writer.writeInt(qualifiers == null ? -1 : qualifiers.length);
            for (int i = 0; qualifiers != null && i < qualifiers.length; i++)
            {
                writer.writeString(qualifiers[i]);
            }
            // The field count closes the table record; each field then gets a record of its own.
            writer.writeInt(fields.size());
            writer.endRecord();
            for (TableField field : fields)
            {
                writer.startRecord(108, 1792, 0);
                writer.writeString(field.getName());
                writer.writeString(field.getDescription());
                // -1 stands for a field with no value type; read maps any negative code back to
                // null.
                writer.writeInt(field.getValueType() == null ? -1 : field.getValueType().value());
                writer.writeInt(field.getFieldSize());
                writer.writeInt(field.getPrecision());
                writer.writeInt(field.getAttributes());
                writer.writeBoolean(field.isServerAggregatable());
                writer.endRecord();
            }
        }
    }

    /**
     * Reads what write wrote into this data interface.
     */
    public void read(BinaryReader reader)
    {
        // The two counts are read before any nested record because they drive both loops below.
        reader.expectRecord(104, 1792, 101);
        int connectionCount = reader.readInt();
        int tableCount = reader.readInt();
        this.linkEditorName = reader.readString();
        reader.endRecord();
        // Connections are rebuilt in written order, so each table's stored index finds the same
        // connection. Tables that shared one connection when written share one object after
        // reading.
        List<ConnectionInfo> connections = new ArrayList<ConnectionInfo>();
        for (int i = 0; i < connectionCount; i++)
        {
            connections.add(readConnection(reader));
        }
        for (int i = 0; i < tableCount; i++)
        {
            reader.expectRecord(107, 1792, 101);
            // An index outside the connections read throws IndexOutOfBoundsException from
            // List.get.
            ConnectionInfo connection = connections.get(reader.readInt());
            // Java evaluates arguments left to right, so the reads consume name, alias, owner,
            // database, kind code and linkable flag in the order write wrote them.
            TableInfo table = new TableInfo(connection, reader.readString(), reader.readString(), reader.readString(), reader.readString(),
                TableKind.fromCode(reader.readInt()), reader.readBoolean());
            table.setFlat(reader.readBoolean());
            table.setExternalIndexes(reader.readString());
            table.setOverriddenQualifiedName(reader.readString());
            int qualifierCount = reader.readInt();
            // A negative count means write saw a null array; setQualifiers is then not called,
            // leaving what the constructor set.
            if (qualifierCount >= 0)
            {
                String[] qualifiers = new String[qualifierCount];
                for (int j = 0; j < qualifierCount; j++)
                {
                    qualifiers[j] = reader.readString();
                }
                table.setQualifiers(qualifiers);
            }
            int fieldCount = reader.readInt();
            reader.endRecord();
            for (int j = 0; j < fieldCount; j++)
            {
                reader.expectRecord(108, 1792, 101);
                String name = reader.readString();
                String description = reader.readString();
                int type = reader.readInt();
                // The type is read into a variable first so a negative code can become null; the
                // three remaining ints are read in argument order: size, precision, attributes.
                TableField field = new TableField(name, description, type < 0 ? null : ValueType.fromInt(type), reader.readInt(), reader.readInt(), reader.readInt());
                field.setServerAggregatable(reader.readBoolean());
                reader.endRecord();
                table.addField(field);
            }
            // Appended after any tables already present, so reading into a non-empty interface
            // keeps the earlier ones.
            this.tables.add(table);
        }
    }

    private static void writeConnection(BinaryWriter writer, ConnectionInfo connection)
    {
        // Image entries are written in the map's iteration order, each value after a kind byte: 1
        // a Boolean, 2 a byte array preceded by its length, 0 a String.
        Map image = connection.getConnectionImage();
        List<ConnectionProperty> logonProperties = listOf(connection.getLogonProperties());
        List<ConnectionProperty> properties = listOf(connection.getProperties());
        writer.startRecord(105, 1792, 0);
        writer.writeString(connection.getName());
        writer.writeString(connection.getDatabaseDll());
        writer.writeInt(image.size());
        for (Object entry : image.entrySet())
        {
            String name = (String) ((Map.Entry) entry).getKey();
            Object value = ((Map.Entry) entry).getValue();
            writer.writeString(name);
            if (value instanceof Boolean)
            {
                writer.writeByte(1);
                writer.writeBoolean((Boolean) value);
            }
            else if (value instanceof byte[])
            {
                writer.writeByte(2);
                writer.writeInt(((byte[]) value).length);
                writer.writeBytes((byte[]) value);
            }
            else
            {
                // Image values must be Boolean, byte[] or String; any other type fails this cast
                // with ClassCastException.
                writer.writeByte(0);
                writer.writeString((String) value);
            }
        }
        // Both property counts close the connection record. Logon properties are written before
        // the others, and read relies on that order to set each property's logon flag.
        writer.writeInt(logonProperties.size());
        writer.writeInt(properties.size());
        writer.endRecord();
        for (ConnectionProperty property : logonProperties)
        {
            writeProperty(writer, property);
        }
        for (ConnectionProperty property : properties)
        {
            writeProperty(writer, property);
        }
    }

    private static ConnectionInfo readConnection(BinaryReader reader)
    {
        reader.expectRecord(105, 1792, 101);
        // Reads the name, then the database DLL string, in the order write wrote them.
        ConnectionInfo connection = new ConnectionInfo(reader.readString(), reader.readString());
        int imageSize = reader.readInt();
        for (int i = 0; i < imageSize; i++)
        {
            String name = reader.readString();
            // Kinds 1 and 2 mirror write's tags; any other kind, 0 included, is read as a string.
            int kind = reader.readByte();
            Object value;
            if (kind == 1)
            {
                value = Boolean.valueOf(reader.readBoolean());
            }
            else if (kind == 2)
            {
                value = reader.readBytes(reader.readInt());
            }
            else
            {
                value = reader.readString();
            }
            connection.getConnectionImage().put(name, value);
        }
        int logonCount = reader.readInt();
        int propertyCount = reader.readInt();
        reader.endRecord();
        for (int i = 0; i < logonCount; i++)
        {
            // The logon flag comes from position alone: the first logonCount property records are
            // logon ones.
            connection.getLogonProperties().add(readProperty(reader, true));
        }
        for (int i = 0; i < propertyCount; i++)
        {
            connection.getProperties().add(readProperty(reader, false));
        }
        return connection;
    }

    /**
     * Copies the iterable collection into a list whose size writeConnection records before writing
     * any property record.
     */
    private static List<ConnectionProperty> listOf(PropertyCollection collection)
    {
        List<ConnectionProperty> list = new ArrayList<ConnectionProperty>();
        for (ConnectionProperty property : collection)
        {
            list.add(property);
        }
        return list;
    }

    /**
     * A property's name, localized name, description, flags, type and value: a string, a number
     * or a boolean (other values are not kept).
     */
    private static void writeProperty(BinaryWriter writer, ConnectionProperty property)
    {
        CrystalValue value = property.getValue();
        writer.startRecord(106, 1792, 0);
        writer.writeString(property.getName());
        // Only a DetailedConnectionProperty has a localized name; any other property writes null
        // in its place, keeping the record layout fixed.
        writer.writeString(property instanceof DetailedConnectionProperty ? ((DetailedConnectionProperty) property).getLocalizedName() : null);
        writer.writeString(property.getDescription());
        writer.writeInt(property.getFlags());
        // -1 marks a property with no value type, as it does for fields.
        writer.writeInt(property.getValueType() == null ? -1 : property.getValueType().value());
        // The tag byte says which value follows: 1 a string, 2 a boolean, 3 a number as its scaled
        // double, 0 no value. Any NumericValue is read back as a NumberValue, so its original
        // numeric subtype is not restored.
        if (value instanceof StringValue)
        {
            writer.writeByte(1);
            writer.writeString(((StringValue) value).getString());
        }
        else if (value instanceof BooleanValue)
        {
            writer.writeByte(2);
            writer.writeBoolean(((BooleanValue) value).getBoolean());
        }
        else if (value instanceof NumericValue)
        {
            writer.writeByte(3);
            writer.writeDouble(((NumericValue) value).getScaledDouble());
        }
        else
        {
            writer.writeByte(0);
        }
        writer.endRecord();
    }

    private static ConnectionProperty readProperty(BinaryReader reader, boolean logon)
    {
        reader.expectRecord(106, 1792, 101);
        // The name is read before the property is built because the next string, the localized
        // name, goes to the constructor.
        String name = reader.readString();
        // Every property read back is a DetailedConnectionProperty, whatever its class when it was
        // written.
        DetailedConnectionProperty property = new DetailedConnectionProperty(reader.readString(), logon);
        property.setName(name);
        property.setDescription(reader.readString());
        property.setFlags(reader.readInt());
        int type = reader.readInt();
        property.setType(type < 0 ? null : ValueType.fromInt(type));
        int kind = reader.readByte();
        // Kind 0, or any other unmatched kind, sets no value and leaves what the constructor gave.
        if (kind == 1)
        {
            property.setValue(StringValue.fromString(reader.readString()));
        }
        else if (kind == 2)
        {
            property.setValue(BooleanValue.fromBoolean(reader.readBoolean()));
        }
        else if (kind == 3)
        {
            property.setValue(NumberValue.fromScaledDouble(reader.readDouble()));
        }
        reader.endRecord();
        return property;
    }
}
