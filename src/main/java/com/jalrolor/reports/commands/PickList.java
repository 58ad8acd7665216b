/*
 * A TextStyle that keeps the value type it was constructed with.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.ValueType;

public class PickList extends TextStyle
{
    private ValueType valueType;

    public PickList(ValueType valueType)
    {
        this.valueType = valueType;
    }
}
