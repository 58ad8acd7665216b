/*
 * A highlighting item that holds a currency amount as a double, reports the currency value type
 * and builds its value from that number. In record form, readFields reads the header, then the
 * double, then ends the record. In stream form, write puts out the currency type code before the
 * double, but read takes only the double, because readItem consumes the code to choose this class.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.FormatException;
import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

public class CurrencyItem extends HighlightingItem
{
    /**
     * Stays 0.0 under the no-argument constructor until a read fills it.
     */
    private double number;

    public CurrencyItem(double number)
    {
        this.number = number;
    }

    public CurrencyItem()
    {
    }

    public CurrencyItem(com.dranetor.reports.common.value.CurrencyValue value)
    {
        this(value.getDouble());
    }

    @Override
    protected void readFields(BinaryReader reader) throws FormatException
    {
        readHeader(reader);
        this.number = reader.readDouble();
        reader.endRecord();
    }

    @Override
    public ValueType getValueType()
    {
        return ValueType.currency;
    }

    @Override
    public com.dranetor.reports.common.value.CrystalValue getValue()
    {
        return com.dranetor.reports.common.value.CurrencyValue.fromDouble(this.number);
    }

    @Override
    public void write(com.jalrolor.reports.core.io.DataWriter writer) throws FormatException, SerializationException2
    {
        // the type code that readItem picks a currency item by, then the value
        writer.writeTypeCode(HighlightingItemType.CURRENCY_CODE);
        writer.writeDouble(this.number);
    }

    @Override
    public void read(InputStreamReader2 datareader) throws SerializationException2, FormatException
    {
        this.number = datareader.readDouble();
    }
}
