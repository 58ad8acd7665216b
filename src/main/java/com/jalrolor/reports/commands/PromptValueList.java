/*
 * Keeps the value type given at construction. addValue takes a value with its description text and
 * leaves the list unchanged.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.ValueType;

public class PromptValueList
{
    private ValueType valueType;

    public PromptValueList(ValueType valueType)
    {
        this.valueType = valueType;
    }

    public void addValue(CrystalValue crystalValue, String text)
    {
    }
}
