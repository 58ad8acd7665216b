package com.dranetor.reports.valuegrid;

import com.dranetor.reports.common.value.CrystalValue;

/**
 * Reads the attributes of value grid cells.
 */
public class ValueGridAttributeInterpreter
{
    /**
     * The attributes of a group of a value grid: its condition value and, for a calculated
     * member, the member's index.
     */
    static final class GridGroupAttributes
    {
        final CrystalValue groupConditionValue;
        final int calculatedMemberIndex;

        GridGroupAttributes(CrystalValue groupConditionValue, int calculatedMemberIndex)
        {
            this.groupConditionValue = groupConditionValue;
            this.calculatedMemberIndex = calculatedMemberIndex;
        }
    }

    public static Object NewGridGroupAttributes(CrystalValue groupConditionValue, int attribute)
    {
        return new GridGroupAttributes(groupConditionValue, attribute);
    }

    public static int GetCalculatedMemberIndex(Object value)
    {
        return value instanceof GridGroupAttributes ? ((GridGroupAttributes) value).calculatedMemberIndex : -1;
    }

    public static Object GetValueAttribute(Object value)
    {
        return value instanceof GridGroupAttributes ? ((GridGroupAttributes) value).groupConditionValue : value;
    }
}
