/*
 * Highlighting item that holds a single date value and reports its type as date, while also
 * accepting dateTime in type checks. The date is stored as an integer made by DateValue.getCRDate
 * and restored with DateValue.fromCRDate. write puts type code 3 before that integer, but read
 * takes only the integer. writeHeader wraps the base header plus the integer in a record, and
 * readFields reads them back in the same order.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

class DateItem extends HighlightingItem
{
    /**
     * Null until set by the one-argument constructor, read or readFields.
     */
    private DateValue dateValue = null;

    public DateItem()
    {
    }

    DateItem(DateValue date)
    {
        this.dateValue = date;
    }

    @Override
    public ValueType getValueType()
    {
        return ValueType.date;
    }

    @Override
    boolean hasValueType(ValueType vt)
    {
        // A date item also counts as holding a dateTime, on top of whatever the base class
        // accepts.
        return super.hasValueType(vt) || vt == ValueType.dateTime;
    }

    @Override
    public CrystalValue getValue()
    {
        return this.dateValue;
    }

    @Override
    public void write(DataWriter writer) throws FormatException, SerializationException2
    {
        writer.writeTypeCode(3);
        // The date goes out as a single int; read rebuilds it with fromCRDate.
        writer.writeInt(DateValue.getCRDate(this.dateValue));
    }

    @Override
    public void read(InputStreamReader2 charReader) throws SerializationException2,
            FormatException
    {
        int crDate = charReader.readInt();
        this.dateValue = DateValue.fromCRDate(crDate);
    }

    @Override
    protected void writeHeader(BinaryWriter binaryWriter) throws FormatException,
            SerializationException2
    {
        binaryWriter.startRecord(347, 1792, 4);
        super.writeHeader(binaryWriter);
        // Written after the base header, which is where readFields expects it.
        binaryWriter.writeInt(DateValue.getCRDate(this.dateValue));
        binaryWriter.endRecord();
    }

    @Override
    protected void readFields(BinaryReader binaryReader) throws FormatException
    {
        readHeader(binaryReader);
        // Read after readHeader and before endRecord, mirroring writeHeader.
        this.dateValue = DateValue.fromCRDate(binaryReader.readInt());
        binaryReader.endRecord();
    }
}
