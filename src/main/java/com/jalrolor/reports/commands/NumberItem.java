/*
 * A highlighting item holding one number. The number comes either from a raw double, through the
 * first constructor, or from a NumberValue given or read, and getValue prefers the NumberValue.
 * The item has two encodings: binary record 346, carrying the scaled double, and a data stream
 * carrying a type code and then the plain double. Reading either encoding sets the NumberValue, so
 * getValue returns the value read.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.NumberValue;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.FormatException;
import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

public class NumberItem extends HighlightingItem
{
    private double number;
    private boolean flag;

    public NumberItem(double number, boolean flag)
    {
        this.number = number;
        this.flag = flag;
    }

    private NumberValue numberValue;

    public NumberItem()
    {
    }

    public NumberItem(NumberValue numberValue)
    {
        this.numberValue = numberValue;
    }

    /**
     * The number's record: the empty base record, a flag that is not used, then the number as it
     * is kept, scaled.
     */
    @Override
    protected void writeHeader(BinaryWriter writer) throws FormatException, SerializationException2
    {
        writer.beginRecord(346, 1792, 4);
        super.writeHeader(writer);
        writer.writeBoolean(false);
        // getValue yields a NumberValue in both of its branches, so the cast holds.
        writer.writeDouble(((NumberValue) getValue()).getScaledDouble());
        writer.endRecord();
    }

    @Override
    protected void readFields(BinaryReader reader) throws FormatException
    {
        readHeader(reader);
        // The boolean that writeHeader writes as false is read and dropped so that the double that
        // follows is read in place.
        reader.readBoolean();
        // fromScaledDouble reverses the getScaledDouble that writeHeader stored.
        this.numberValue = NumberValue.fromScaledDouble(reader.readDouble());
        reader.endRecord();
    }

    @Override
    public ValueType getValueType()
    {
        return ValueType.number;
    }

    @Override
    public CrystalValue getValue()
    {
        // With the no-argument constructor, both fields are unset, so this gives
        // NumberValue.fromDouble(0.0).
        return this.numberValue != null ? this.numberValue : NumberValue.fromDouble(this.number);
    }

    @Override
    public void write(DataWriter writer) throws FormatException, SerializationException2
    {
        // the type code that readItem picks a number item by, then the value
        writer.writeTypeCode(HighlightingItemType.NUMBER_CODE);
        writer.writeDouble(((NumberValue) getValue()).getDouble());
    }

    @Override
    public void read(InputStreamReader2 datareader) throws SerializationException2, FormatException
    {
        // Only the double is read here; the type code that write puts in front of it is not read
        // by this method.
        this.numberValue = NumberValue.fromDouble(datareader.readDouble());
    }
}
