package com.dranetor.reports.saveddata.offsetmanager;

import com.torvevia.reports.dpom.dummyfields.DummyField;
import com.torvevia.reports.dpom.processingplan.Field;

/**
 * The field offset item of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class FieldOffsetItem implements IFieldOffsetInfo
{
    private int lengthInRecord;

    private int fieldNInRecord;

    private int offsetInRecord;

    public FieldOffsetItem()
    {
    }

    public FieldOffsetItem(DummyField dummyField, int value, int value2)
    {
    }

    public void setLengthInRecord(int value)
    {
        this.lengthInRecord = value;
    }

    public Field getFieldDefinition()
    {
        return null;
    }

    public FieldOffsetItem(FieldOffsetItem fieldOffsetItem)
    {
    }

    public void setFieldNInRecord(int value)
    {
        this.fieldNInRecord = value;
    }

    public void setOffsetInRecord(int value)
    {
        this.offsetInRecord = value;
    }

    public int getFieldNInRecord()
    {
        return fieldNInRecord;
    }

    public Object length;

    public int getLengthInRecord()
    {
        return lengthInRecord;
    }

    public int getOffsetInRecord()
    {
        return offsetInRecord;
    }

    public static int CalculateLengthInRecord(Object objectValue, int value)
    {
        return 0;
    }
}
