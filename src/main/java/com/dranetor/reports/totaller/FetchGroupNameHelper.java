package com.dranetor.reports.totaller;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.formulas.FormulaContext;
import com.dranetor.reports.reportdefinition.FieldDefinition;
import com.dranetor.reports.reportdefinition.IGroupOptions;
import com.torvevia.reports.datainterface.dataset.IRow;
import com.torvevia.reports.datainterface.fields.FormulaUtils;
import com.torvevia.reports.datainterface.fields.IFormulaField;

/**
 * Works out the group condition value and the group name value of a group.
 */
public class FetchGroupNameHelper
{
    /**
     * The condition value of a group read from one of its records: the value of the condition
     * field in the row. A null value becomes the default value of the field's type where the
     * report converts nulls of that kind of field (database fields, or the others) to defaults.
     */
    public static <T extends IRow & FormulaContext> FormulaValue DetermineGroupConditionValue(T groupNameRow, com.torvevia.reports.dpom.IGroupOptions groupOptions, boolean printingTime, boolean convertDatabaseNullToDefaultOption, boolean convertOtherNullsToDefaultOption)
    {
        FieldDefinition conditionField = groupOptions.getConditionField();
        if (conditionField == null)
        {
            return null;
        }
        CrystalValue value = groupNameRow.getValue(conditionField);
        if (value == null)
        {
            boolean convertNull = conditionField.isDatabaseField() ? convertDatabaseNullToDefaultOption : convertOtherNullsToDefaultOption;
            if (convertNull && conditionField.getBaseValueType() != null)
            {
                value = CrystalValue.GetDefaultValueForType(conditionField.getBaseValueType());
            }
        }
        return value instanceof FormulaValue ? (FormulaValue) value : null;
    }

    /**
     * The condition value of a group is the value of its condition field in its records; the
     * others group, which collects the records of many values, has none.
     */
    public static FormulaValue DetermineGroupConditionValue(CrystalValue crystalValue, CrystalValue crystalValue2, IGroupOptions groupOptions, boolean othersGroup)
    {
        if (othersGroup || !(crystalValue instanceof FormulaValue))
        {
            return null;
        }
        return (FormulaValue) crystalValue;
    }

    /**
     * The name of a group: the value of its group name formula where it has one, else its
     * condition value.
     */
    public static FormulaValue DetermineGroupNameValue(CrystalValue crystalValue, CrystalValue crystalValue2, CrystalValue groupNameFormulaValue, IGroupOptions groupOptions, boolean othersGroup)
    {
        if (groupNameFormulaValue instanceof FormulaValue)
        {
            return (FormulaValue) groupNameFormulaValue;
        }
        return DetermineGroupConditionValue(crystalValue, crystalValue2, groupOptions, othersGroup);
    }

    /**
     * The name of a group read from one of its records: the value of its group name formula in
     * the row where the group has one, else its condition value.
     */
    public static <T extends IRow & FormulaContext> FormulaValue DetermineGroupNameValue(T groupNameRow, com.torvevia.reports.dpom.IGroupOptions groupOptions, boolean printingTime, boolean convertDatabaseNullToDefaultOption, boolean convertOtherNullsToDefaultOption)
    {
        FieldDefinition groupNameField = groupOptions.getGroupNameField();
        IFormulaField groupNameFormula = groupNameField == null ? null : FormulaUtils.getFormulaToEvaluate(groupNameField.getGroupNameFormula());
        if (groupNameFormula != null)
        {
            CrystalValue name = groupNameRow.getValue(groupNameFormula);
            if (name instanceof FormulaValue)
            {
                return (FormulaValue) name;
            }
        }
        return DetermineGroupConditionValue(groupNameRow, groupOptions, printingTime, convertDatabaseNullToDefaultOption, convertOtherNullsToDefaultOption);
    }
}
