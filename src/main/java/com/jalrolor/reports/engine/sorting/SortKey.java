/*
 * Holds where a sort key's value sits in a record and how to compare it, and saves or loads that
 * state as one binary record. write and read handle the same values in the same order. A null
 * value type, kind or direction is stored as -1, and the field is preceded by a presence flag and
 * stored through the FieldManager. Equality compares every value, using identity for the enums and
 * the field.
 */
package com.jalrolor.reports.engine.sorting;

import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.commands.FieldDefinition;
import com.jalrolor.reports.commands.FieldManager;
import com.jalrolor.reports.commands.FormulaField3;
import com.jalrolor.reports.commands.SortDirection2;
import com.jalrolor.reports.commands.SortKeyKind;
import com.jalrolor.reports.common.archive.BinaryReader;
import com.jalrolor.reports.common.archive.BinaryWriter;
import com.jalrolor.reports.core.FormatException;

/**
 * One key the records are sorted by: the value's type and kind, where it sits in the record
 * (length, offset and secondary offset), the direction, the group condition and the field.
 */
public class SortKey {
    private ValueType valueType;
    private SortKeyKind kind;
    private int length;
    private int offset;
    private int secondaryOffset;
    private SortDirection2 direction;
    private int conditionKind;
    private FieldDefinition field;
    private boolean othersGroup;
    private boolean othersKey;

    /**
     * Leaves every value null, zero or false, ready for read to fill in.
     */
    public SortKey() {
    }

    public SortKey(ValueType valueType, SortKeyKind kind, int length, int offset, int secondaryOffset, SortDirection2 direction, int conditionKind, FieldDefinition field) {
        this.valueType = valueType;
        this.kind = kind;
        this.length = length;
        this.offset = offset;
        this.secondaryOffset = secondaryOffset;
        this.direction = direction;
        this.conditionKind = conditionKind;
        this.field = field;
    }

    public SortKeyKind getKind() {
        return this.kind;
    }

    public ValueType getValueType() {
        return this.valueType;
    }

    public int getLength() {
        return this.length;
    }

    public int getOffset() {
        return this.offset;
    }

    public int getSecondaryOffset() {
        return this.secondaryOffset;
    }

    public SortDirection2 getDirection() {
        return this.direction;
    }

    public int getConditionKind() {
        return this.conditionKind;
    }

    public FieldDefinition getField() {
        return this.field;
    }

    public boolean isOthersGroup() {
        return this.othersGroup;
    }

    public void setOthersGroup(boolean flag) {
        this.othersGroup = flag;
    }

    public boolean isOthersKey() {
        return this.othersKey;
    }

    public void setOthersKey(boolean flag) {
        this.othersKey = flag;
    }

    public void write(BinaryWriter writer, FieldManager fieldManager) throws FormatException {
        writer.beginRecord(38, 1793, 1);
        // A null value is written as -1, and read maps any negative code back to null. For
        // example, a null kind is written as -1 and read back as null.
        writer.writeInt(this.valueType == null ? -1 : this.valueType.value());
        // Kind and direction are stored by ordinal, so reordering their constants changes what
        // saved records mean. On reading, a code past the last constant makes values() indexing
        // throw.
        writer.writeInt(this.kind == null ? -1 : this.kind.ordinal());
        writer.writeInt(this.length);
        writer.writeInt(this.offset);
        writer.writeInt(this.secondaryOffset);
        writer.writeInt(this.direction == null ? -1 : this.direction.ordinal());
        writer.writeInt(this.conditionKind);
        writer.writeBoolean(this.othersGroup);
        writer.writeBoolean(this.othersKey);
        // The presence flag tells read whether a field follows.
        writer.writeBoolean(this.field != null);
        if (this.field != null) {
            // The field goes through the manager as a FormulaField3; any other FieldDefinition
            // makes the cast throw ClassCastException.
            fieldManager.writeField((FormulaField3) (Object) this.field, writer);
        }
        writer.endRecord();
    }

    public void read(BinaryReader reader, FieldManager fieldManager) throws FormatException {
        // The values must be read in exactly the order write puts them.
        reader.readRecordHeader(38, 1793, 2);
        final int type = reader.readInt();
        this.valueType = type < 0 ? null : ValueType.fromInt(type);
        final int kindCode = reader.readInt();
        this.kind = kindCode < 0 ? null : SortKeyKind.values()[kindCode];
        this.length = reader.readInt();
        this.offset = reader.readInt();
        this.secondaryOffset = reader.readInt();
        final int directionCode = reader.readInt();
        this.direction = directionCode < 0 ? null : SortDirection2.values()[directionCode];
        this.conditionKind = reader.readInt();
        this.othersGroup = reader.readBoolean();
        this.othersKey = reader.readBoolean();
        // When the presence flag is false, no field data follows and the field stays null.
        this.field = reader.readBoolean() ? (FieldDefinition) (Object) fieldManager.readField(reader) : null;
        reader.endRecord();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SortKey)) {
            return false;
        }
        // The enums and the field are compared with ==, so two keys holding distinct but equal
        // field objects are not equal.
        final SortKey k = (SortKey) o;
        return this.valueType == k.valueType && this.kind == k.kind && this.length == k.length
            && this.offset == k.offset && this.secondaryOffset == k.secondaryOffset
            && this.direction == k.direction && this.conditionKind == k.conditionKind
            && this.field == k.field && this.othersGroup == k.othersGroup && this.othersKey == k.othersKey;
    }

    @Override
    public int hashCode() {
        // Only the offset, length and field feed the hash, and equal keys share all three. For
        // example, offset 4, length 8 and a null field give 31*(124+8) = 4092.
        return 31 * (31 * this.offset + this.length) + (this.field == null ? 0 : this.field.hashCode());
    }
}
