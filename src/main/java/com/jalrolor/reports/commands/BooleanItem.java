/*
 * A highlighting item that holds one boolean value. It reads the value from a binary record
 * (header, value, end of record) or from a stream (the value alone). It writes a type code
 * followed by the value.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.BooleanValue;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.FormatException;
import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

public class BooleanItem extends HighlightingItem
{
    private BooleanValue booleanValue;

    public BooleanItem(BooleanValue booleanValue)
    {
        this.booleanValue = booleanValue;
    }

    public BooleanItem()
    {
    }

    @Override
    protected void readFields(BinaryReader reader) throws FormatException
    {
        // The header must be read before the value and the record closed after it; reading in
        // another order would misalign the fields that follow.
        readHeader(reader);
        this.booleanValue = BooleanValue.fromBoolean(reader.readBoolean());
        reader.endRecord();
    }

    @Override
    public ValueType getValueType()
    {
        return ValueType.bool;
    }

    @Override
    public com.dranetor.reports.common.value.CrystalValue getValue()
    {
        return this.booleanValue;
    }

    @Override
    public void write(com.jalrolor.reports.core.io.DataWriter writer) throws FormatException, SerializationException2
    {
        // the type code that readItem picks a boolean item by, then the value
        writer.writeTypeCode(HighlightingItemType.BOOLEAN_CODE);
        // Needs a value: the no-argument constructor leaves it null until readFields or read sets
        // it.
        writer.writeBoolean(this.booleanValue.getBoolean());
    }

    @Override
    public void read(InputStreamReader2 datareader) throws SerializationException2, FormatException
    {
        // Reads only the boolean; the type code that write puts before it is not read here.
        this.booleanValue = BooleanValue.fromBoolean(datareader.readBoolean());
    }
}
