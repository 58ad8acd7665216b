/*
 * Keeps a text property as a StringValue in the base FormatProperty. Plain strings are converted
 * in and out, and null stands for a missing value.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.dranetor.reports.common.value.StringValue;

/**
 * Formula-backed property holding text, stored as a StringValue.
 */
public class StringFormulaValue extends FormatProperty
{
    StringFormulaValue(final String name) {
        // A property made without text starts at the empty string, so it holds a value rather than
        // null.
        this(name, "");
    }

    StringFormulaValue(final String name, final String text) {
        // A null text leaves the value unset; any other text is wrapped by StringValue.fromString.
        super(name, text == null ? null : StringValue.fromString(text), null);
    }

    StringFormulaValue(final String name, final StringValue stringValue) {
        super(name, stringValue, null);
    }

    @Override
    public FormulaValueType getValueType() {
        return FormulaValueType.string;
    }

    /**
     * A missing value reads as an empty string.
     */
    public String getStringValue() {
        final StringValue stringValue = (StringValue)this.getValue();
        return (stringValue == null) ? "" : stringValue.getString();
    }

    void setStringValue(final String text) {
        // Null clears the value, matching how the constructor treats null text.
        this.setValue(text == null ? null : (CrystalValue)StringValue.fromString(text));
    }

    @Override
    FormatProperty newInstance() {
        // The fresh instance keeps only the name and, through the one-argument constructor, starts
        // at the empty string.
        return new StringFormulaValue(this.getName());
    }
}
