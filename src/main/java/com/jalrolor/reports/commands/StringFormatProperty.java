/*
 * A format property whose value is a string, so getValueType answers string for every subclass.
 * Each constructor passes a name, an optional string value and an optional area spacing link up to
 * FormatProperty. The first text, a second text and the link are also kept in this class.
 * newInstance hands the work to copy, so a subclass's copy decides what a blank instance holds.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.StringValue;

public abstract class StringFormatProperty extends FormatProperty
{
    private String text;
    private String text2;
    private AreaSpacing areaSpacing;

    public StringFormatProperty(String text)
    {
        // The text doubles as the property's name, and no value or link is given to the base.
        super(text, null, null);
        this.text = text;
    }

    public StringFormatProperty(String name, StringValue value)
    {
        super(name, value, null);
        this.text = name;
    }

    public StringFormatProperty(String name, StringValue value, AreaSpacing link)
    {
        super(name, value, link);
        // Only the name is kept locally as text; the value lives in the base and is not kept here.
        this.text = name;
        this.areaSpacing = link;
    }

    @Override
    public FormulaValueType getValueType()
    {
        return FormulaValueType.string;
    }

    /**
     * A blank property of the same kind and name: the copy that keeps only the name.
     */
    @Override
    FormatProperty newInstance()
    {
        return copy();
    }

    public StringFormatProperty(String text, String text2)
    {
        // Works like the one-text constructor but also keeps a second text; the base still gets no
        // value.
        super(text, null, null);
        this.text = text;
        this.text2 = text2;
    }

    public StringFormatProperty(String text, String text2, AreaSpacing areaSpacing)
    {
        // The link goes both to the base and to areaSpacing, while the value stays null.
        super(text, null, areaSpacing);
        this.text = text;
        this.text2 = text2;
        this.areaSpacing = areaSpacing;
    }

    protected void initFrom(AreaSpacing spacing)
    {
    }

    FormatProperty copy()
    {
        return null;
    }

    protected FormatProperty withValue(FormulaValue newValue)
    {
        return null;
    }

    public void retainLink(AreaSpacing areaSpacing, boolean flag)
    {
    }

}
