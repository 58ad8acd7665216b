package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.FormatException;
import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

public class CurrencyItem extends HighlightingItem
{
    private double number;

    public CurrencyItem(double number)
    {
        this.number = number;
    }

    public CurrencyItem()
    {
    }

    @Override
    protected void readFields(BinaryReader binaryreader) throws FormatException
    {
    }

    @Override
    public ValueType getValueType()
    {
        return null;
    }

    @Override
    public void read(InputStreamReader2 datareader) throws SerializationException2, FormatException
    {
    }
}
