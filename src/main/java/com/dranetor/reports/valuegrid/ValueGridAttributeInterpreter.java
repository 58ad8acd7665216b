package com.dranetor.reports.valuegrid;

import com.dranetor.reports.common.value.CrystalValue;

/**
 * Reads the attributes of value grid cells.
 */
public class ValueGridAttributeInterpreter
{
    public static Object NewGridGroupAttributes(CrystalValue groupConditionValue, int attribute)
    {
        // TODO: behaviour
        return null;
    }

    public static int GetCalculatedMemberIndex(Object value)
    {
        // TODO: behaviour
        return 0;
    }

    public static Object GetValueAttribute(Object value)
    {
        // TODO: behaviour
        return null;
    }
}
