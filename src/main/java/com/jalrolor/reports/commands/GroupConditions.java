/*
 * parse ignores its text and value type, returning zero every time.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.ValueType;

public class GroupConditions
{
    public static int parse(String text, ValueType valueType)
    {
        return 0;
    }
}
