/*
 * A highlighting item whose value is a date-time, kept as a DateTimeValue and stored as a double
 * in the 1900 date format. readFields reads the shared header, then the double, then closes the
 * record. write puts the date-time type code before the double, while read takes only the double
 * from a stream.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.DateTimeValue;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.FormatException;
import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

public class DateTimeItem extends HighlightingItem
{
    private DateTimeValue dateTimeValue;

    public DateTimeItem(DateTimeValue dateTimeValue)
    {
        this.dateTimeValue = dateTimeValue;
    }

    public DateTimeItem()
    {
    }

    @Override
    protected void readFields(BinaryReader reader) throws FormatException
    {
        readHeader(reader);
        // The value must come after the header and before endRecord, in the order the record holds
        // them.
        this.dateTimeValue = DateTimeValue.From1900Format(reader.readDouble());
        reader.endRecord();
    }

    @Override
    public ValueType getValueType()
    {
        // The type is fixed, even when the default constructor has left the value null.
        return ValueType.dateTime;
    }

    @Override
    public com.dranetor.reports.common.value.CrystalValue getValue()
    {
        return this.dateTimeValue;
    }

    @Override
    public void write(com.jalrolor.reports.core.io.DataWriter writer) throws FormatException, SerializationException2
    {
        // the type code that readItem picks a date-time item by, then the value as a 1900 date
        writer.writeTypeCode(HighlightingItemType.DATETIME_CODE);
        writer.writeDouble(DateTimeValue.To1900Format(this.dateTimeValue));
    }

    @Override
    public void read(InputStreamReader2 datareader) throws SerializationException2, FormatException
    {
        // Reads no type code, so the stream must be positioned just after it.
        this.dateTimeValue = DateTimeValue.From1900Format(datareader.readDouble());
    }
}
