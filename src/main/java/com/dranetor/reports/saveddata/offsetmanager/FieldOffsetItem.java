package com.dranetor.reports.saveddata.offsetmanager;

import com.dranetor.reports.common.Utils;
import com.dranetor.reports.common.value.ValueType;
import com.torvevia.reports.dpom.processingplan.Field;

/**
 * Where a field's value lies in a saved-data record: the field, its offset in the record, its
 * number among the record's fields and its length in bytes.
 */
public class FieldOffsetItem implements IFieldOffsetInfo
{
    private Field fieldDefinition;

    private int lengthInRecord;

    private int fieldNInRecord;

    private int offsetInRecord;

    public FieldOffsetItem()
    {
    }

    public FieldOffsetItem(Field fieldDefinition, int offsetInRecord, int fieldNInRecord)
    {
        this.fieldDefinition = fieldDefinition;
        this.offsetInRecord = offsetInRecord;
        this.fieldNInRecord = fieldNInRecord;
        if (fieldDefinition != null && fieldDefinition.getBaseValueType() != null)
        {
            this.lengthInRecord = CalculateLengthInRecord(fieldDefinition.getBaseValueType(), fieldDefinition.getFieldSize());
        }
    }

    public FieldOffsetItem(FieldOffsetItem fieldOffsetItem)
    {
        this.fieldDefinition = fieldOffsetItem.fieldDefinition;
        this.lengthInRecord = fieldOffsetItem.lengthInRecord;
        this.fieldNInRecord = fieldOffsetItem.fieldNInRecord;
        this.offsetInRecord = fieldOffsetItem.offsetInRecord;
    }

    public Field getFieldDefinition()
    {
        return this.fieldDefinition;
    }

    public void setLengthInRecord(int value)
    {
        this.lengthInRecord = value;
    }

    public int getLengthInRecord()
    {
        return this.lengthInRecord;
    }

    public void setFieldNInRecord(int value)
    {
        this.fieldNInRecord = value;
    }

    public int getFieldNInRecord()
    {
        return this.fieldNInRecord;
    }

    public void setOffsetInRecord(int value)
    {
        this.offsetInRecord = value;
    }

    public int getOffsetInRecord()
    {
        return this.offsetInRecord;
    }

    /**
     * The bytes a value of the type takes in a record: the type's own size, or the field's size
     * for strings, memos and blobs.
     */
    public static int CalculateLengthInRecord(ValueType valueType, int fieldSize)
    {
        int size = Utils.GetSizeForValueType(valueType);
        return size == 0 ? fieldSize : size;
    }
}
