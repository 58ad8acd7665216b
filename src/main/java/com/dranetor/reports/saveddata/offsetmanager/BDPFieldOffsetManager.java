package com.dranetor.reports.saveddata.offsetmanager;

import com.dranetor.reports.common.BitVector;
import com.torvevia.reports.datainterface.fields.FieldKey;
import com.torvevia.reports.dpom.processingplan.Field;
import com.torvevia.reports.dpom.processingplan.SpecialDatabaseField;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Where each recurring database and SQL expression field lies in a saved-data database record:
 * the record starts with a bit vector of one null flag per field, then holds the fields in the
 * order given, and ends with the 4-byte physical record number, numbered after every field.
 */
public class BDPFieldOffsetManager
{
    private final Map<FieldKey, FieldOffsetItem> fieldOffsets = new HashMap<FieldKey, FieldOffsetItem>();

    private final Map<SpecialDatabaseField, FieldOffsetItem> specialDatabaseOffsets = new HashMap<SpecialDatabaseField, FieldOffsetItem>();

    private final int databaseRecordLength;

    public BDPFieldOffsetManager(List<Field> recurringDatabaseFields)
    {
        int fieldN = 0;
        int offset = BitVector.BitVectorSize(recurringDatabaseFields.size() + 1);
        for (Field field : recurringDatabaseFields)
        {
            FieldOffsetItem item = new FieldOffsetItem(field, offset, fieldN++);
            this.fieldOffsets.put(field.getFieldKey(), item);
            offset += item.getLengthInRecord();
        }
        FieldOffsetItem recordNumberItem = new FieldOffsetItem(SpecialDatabaseField.PhysicalRecordNumberField, offset, fieldN);
        recordNumberItem.setLengthInRecord(4);
        this.specialDatabaseOffsets.put(SpecialDatabaseField.PhysicalRecordNumberField, recordNumberItem);
        this.databaseRecordLength = offset + 4;
    }

    public int getDatabaseRecordLength()
    {
        return this.databaseRecordLength;
    }

    public FieldOffsetItem getDatabaseOffsetItem(Field field)
    {
        return this.fieldOffsets.get(field.getFieldKey());
    }

    public FieldOffsetItem getSQLExpressionOffsetItem(Field field)
    {
        return this.fieldOffsets.get(field.getFieldKey());
    }

    public Map<SpecialDatabaseField,FieldOffsetItem> getSpecialDatabaseOffsets()
    {
        return this.specialDatabaseOffsets;
    }
}
