/*
 * Converts group-change condition numbers into English labels for a value type, parses them back,
 * and checks and compares ValueRangeField conditions. conditionLabel and parseCondition both
 * switch on valueType.value(): 8 uses the boolean labels, 9 the date labels and 10 the time
 * labels. For 15 the date labels come first and the time labels follow them, offset by the date
 * list's length. loadCondition reads a GroupOptions2 from a binary reader, isValid checks a
 * condition's range and required parts, and equalsCondition compares two conditions property by
 * property, using equalsFields for their field options.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.SerializationException2;

public final class EnglishConditions
{

    /**
     * A label's position in its array is its condition number, in both conditionLabel and
     * parseCondition.
     */
    private static String[] BOOLEAN_CONDITIONS = { "any change", "change to Yes",
            "change to No", "every Yes", "every No", "next is Yes", "next is No" };
    private static String[] DATE_CONDITIONS = { "daily", "weekly", "biweekly",
            "semimonthly", "monthly", "quarterly", "semiannually", "annually" };
    private static String[] TIME_CONDITIONS = { "by second", "by minute", "by hour",
            "by AMPM" };

    /**
     * Example for value 15 with condition 9: 9 is not below 8, the date count, so 9 - 8 = 1
     * selects "by minute".
     */
    static String conditionLabel(ValueType valueType, int condition)
    {
        switch(valueType.value())
        {
            case 8:
                Assertions.check(condition < BOOLEAN_CONDITIONS.length,
                        "Failed Assert: condition < EnglishBooleanConditions.length");
                // Condition 0 ("any change") gives an empty label, even though parseCondition maps
                // "any change" to 0.
                if(condition == 0)
                {
                    return "";
                }
                return BOOLEAN_CONDITIONS[condition];
            case 9:
                Assertions.check(condition < DATE_CONDITIONS.length,
                        "Failed Assert: condition < EnglishDateConditions.length");
                return DATE_CONDITIONS[condition];
            case 10:
                Assertions.check(condition < TIME_CONDITIONS.length,
                        "Failed Assert: condition < EnglishTimeConditions.length");
                return TIME_CONDITIONS[condition];
            case 15:
                if(condition < DATE_CONDITIONS.length)
                {
                    return DATE_CONDITIONS[condition];
                }
                condition -= DATE_CONDITIONS.length;
                if(condition < TIME_CONDITIONS.length)
                {
                    return TIME_CONDITIONS[condition];
                }
                else
                {
                    // Past both lists, the assertion fails and an empty label is returned.
                    Assertions.check(false, "Invalid condition value");
                    return "";
                }
            default:
                // Any other value type has no labels.
                return "";
        }
    }

    /**
     * Matching ignores case and name must be non-null. For value 15 a time label is offset by the
     * date count, so "By Hour" returns 8 + 2 = 10, the number conditionLabel turns back into "by
     * hour".
     */
    public static int parseCondition(String name, ValueType valueType)
    {
        switch(valueType.value())
        {
            case 8:
            {
                int c = BOOLEAN_CONDITIONS.length;
                for(int i = 0; i < c; i++)
                {
                    if(name.equalsIgnoreCase(BOOLEAN_CONDITIONS[i]))
                    {
                        return i;
                    }
                }
                break;
            }
            case 10:
            {
                int c = TIME_CONDITIONS.length;
                for(int i = 0; i < c; i++)
                {
                    if(name.equalsIgnoreCase(TIME_CONDITIONS[i]))
                    {
                        return i;
                    }
                }
                break;
            }
            case 9:
            {
                int c = DATE_CONDITIONS.length;
                for(int i = 0; i < c; i++)
                {
                    if(name.equalsIgnoreCase(DATE_CONDITIONS[i]))
                    {
                        return i;
                    }
                }
                break;
            }
            case 15:
            {
                int c = DATE_CONDITIONS.length;
                for(int i = 0; i < c; i++)
                {
                    if(name.equalsIgnoreCase(DATE_CONDITIONS[i]))
                    {
                        return i;
                    }
                }
                c = TIME_CONDITIONS.length;
                for(int i = 0; i < c; i++)
                {
                    if(name.equalsIgnoreCase(TIME_CONDITIONS[i]))
                    {
                        return DATE_CONDITIONS.length + i;
                    }
                }
                break;
            }

        }
        // Reached when no label matches or the value type is not 8, 9, 10 or 15.
        throw new IllegalArgumentException();
    }

    public static ValueRangeField loadCondition(BinaryReader reader,
            CrossTabCollection report, AreaPair2.GroupAreaPair groupAreaPair)
            throws FormatException, SerializationException2
    {
        // The loaded GroupOptions2 is returned as the ValueRangeField.
        GroupOptions2 groupOptions = new GroupOptions2(report);
        groupOptions.load(reader, report, groupAreaPair);
        return groupOptions;
    }

    public static boolean isValid(ValueRangeField condition, FieldManager fieldManager)
    {
        // Group conditions 0 to 11 are accepted; 12 or a negative value is rejected.
        if(condition.getGroupCondition() < 0 || condition.getGroupCondition() >= 12)
        {
            return false;
        }
        if(condition.getDirection() == null)
        {
            return false;
        }
        if(condition.getConditionField() == null)
        {
            return false;
        }
        if(condition.getGroupAreaPair() == null)
        {
            return false;
        }
        if(condition.getDirection() == null)
        {
            return false;
        }

        return true;
    }

    /**
     * Either argument being null gives false, even when both are null. Properties compared with !=
     * are checked by identity if they are objects, while direction, group type and the other
     * equals checks call the method on first's value, so those values must be non-null on first.
     */
    public static boolean equalsCondition(ValueRangeField first, ValueRangeField second)
    {
        if(first == null || second == null)
        {
            return false;
        }
        if(first.getGroupCondition() != second.getGroupCondition())
        {
            return false;
        }

        if(first.getConditionField() != second.getConditionField())
        {
            return false;
        }

        // Pairs are compared only when first has them; a null there skips this check.
        if(first.getCrosstabDirectionIndexPairs() != null)
        {
            if(!first.getCrosstabDirectionIndexPairs()
                    .equals(second.getCrosstabDirectionIndexPairs()))
            {
                return false;
            }
        }

        if(!first.getDirection().equals(second.getDirection()))
        {
            return false;
        }

        if(first.getGroupAreaPair() != second.getGroupAreaPair())
        {
            return false;
        }

        if(first.getGroupN() != second.getGroupN())
        {
            return false;
        }

        if(first.getGroupNameField() != second.getGroupNameField())
        {
            return false;
        }

        // Null-aware: two null name formats count as equal, and exactly one null counts as
        // different.
        if(first.getGroupNameFormat() != null)
        {
            if(!first.getGroupNameFormat().equals(second.getGroupNameFormat()))
            {
                return false;
            }
        }
        else
        {
            if(second.getGroupNameFormat() != null)
            {
                return false;
            }
        }

        if(first.getGroupNameFormulaField() != null)
        {
            if(!first.getGroupNameFormulaField().equals(second.getGroupNameFormulaField()))
            {
                return false;
            }
        }
        else
        {
            if(second.getGroupNameFormulaField() != null)
            {
                return false;
            }
        }

        if(first.getGroupSortOrderFormula() != null)
        {
            if(!first.getGroupSortOrderFormula().equals(second.getGroupSortOrderFormula()))
            {
                return false;
            }
        }
        else
        {
            if(second.getGroupSortOrderFormula() != null)
            {
                return false;
            }
        }

        if(!first.getGroupType().equals(second.getGroupType()))
        {
            return false;
        }

        if(first.getInstanceIDField() != second.getInstanceIDField())
        {
            return false;
        }

        if(first.getParentIDField() != second.getParentIDField())
        {
            return false;
        }

        if(first.getReport() != second.getReport())
        {
            return false;
        }

        if(first.isShowLastDateInPeriod() != second.isShowLastDateInPeriod())
        {
            return false;
        }

        if(first.isSuppressOthersGroup() != second.isSuppressOthersGroup())
        {
            return false;
        }

        if(first.isSuppressRowColumnLabels() != second.isSuppressRowColumnLabels())
        {
            return false;
        }

        if(first.isSuppressRowColumnTotals() != second.isSuppressRowColumnTotals())
        {
            return false;
        }

        // Two null field options count as equal here.
        if(!equalsFields(first.getFieldOptions(), second.getFieldOptions()))
        {
            return false;
        }

        if(first.getSortFlag() != second.getSortFlag())
        {
            return false;
        }

        // The value range lists decide the result once every earlier property has matched.
        if(first.getValueRangeList() != null)
        {
            return first.getValueRangeList().equals(second.getValueRangeList());
        }

        return second.getValueRangeList() == null;
    }

    /**
     * Returns true when both arguments are null and false when exactly one is null. Otherwise the
     * options match only if the field names are equal and display type, alignment, sort order,
     * indentation, border style and condition formula all agree.
     */
    public static boolean equalsFields(FieldOptions fOptions, FieldOptions fOptions2)
    {
        if(fOptions == null && fOptions2 == null)
        {
            return true;
        }
        if((fOptions == null && fOptions2 != null)
                || (fOptions2 == null && fOptions != null))
        {
            return false;
        }

        // Different field names return false straight away, without looking at the other
        // properties.
        if(fOptions.getFieldName().equals(fOptions2.getFieldName()))
        {
            if(fOptions.getDisplayType() != fOptions2.getDisplayType())
            {
                return false;
            }
            if(fOptions.getAlignment() != fOptions2.getAlignment())
            {
                return false;
            }
            if(fOptions.getSortOrder() != fOptions2.getSortOrder())
            {
                return false;
            }
            if(fOptions.getIndentation() != fOptions2.getIndentation())
            {
                return false;
            }
            if(fOptions.getBorderStyle() != fOptions2.getBorderStyle())
            {
                return false;
            }
            // A null condition formula on the first matches only a null on the second.
            if(fOptions.getConditionFormula() != null)
            {
                return fOptions.getConditionFormula().equals(fOptions2.getConditionFormula());
            }

            return fOptions2.getConditionFormula() == null;
        }

        return false;

    }
}
