package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.NumberValue;
import com.jalrolor.reports.core.io.BinaryReader;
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
