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
}
