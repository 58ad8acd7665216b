package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.SaveLoadException;
import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputArchive;

public class RunningTotalCondition
{
    /**
     * When a running total is evaluated or reset, by the code that an archive holds: 1 on a
     * change of a field, 2 on a change of a group, 3 where a formula is true, 0 with no
     * condition.
     */
    public enum ConditionType
    {
        noCondition(0),
        onChangeOfField(1),
        onChangeOfGroup(2),
        useFormula(3);

        private final int code;

        private ConditionType(int code)
        {
            this.code = code;
        }

        public int value()
        {
            return this.code;
        }

        public static boolean isValidValue(int value)
        {
            for (ConditionType type : values())
            {
                if (type.code == value)
                {
                    return true;
                }
            }
            return false;
        }

        public static ConditionType fromInt(int value)
        {
            for (ConditionType type : values())
            {
                if (type.code == value)
                {
                    return type;
                }
            }
            throw new IllegalArgumentException("ConditionType: " + value);
        }
    }

    RunningTotalConditionFormula conditionFormula;

    public void setConditionFormula(RunningTotalConditionFormula conditionFormula)
    {
        this.conditionFormula = conditionFormula;
    }

    ConditionType condition;
    int conditionGroupLevel;
    FieldDefinition conditionField;

    /**
     * The name of the formula of a running total's evaluate or reset condition.
     */
    public static String generateRunningTotalConditionFormulaName(boolean evaluateCondition, String name)
    {
        return (evaluateCondition ? "evaluate condition of " : "reset condition of ") + name;
    }

    public RunningTotalConditionFormula getConditionFormula()
    {
        return this.conditionFormula;
    }

    void loadFrom(IInputArchive inputArchive, FieldManager fieldManager) throws SaveLoadException, ArchiveException
    {
        // The condition's kind, then what it depends on: the field whose change it follows, the
        // group level, or the formula.
        this.condition = ConditionType.fromInt(inputArchive.loadEnum());
        switch (this.condition)
        {
        case onChangeOfField:
            this.conditionField = fieldManager.loadFieldDefinition(inputArchive, null);
            break;
        case onChangeOfGroup:
            this.conditionGroupLevel = inputArchive.loadInt16u();
            break;
        case useFormula:
            FormulaFieldDefinition formula = FormulaFieldDefinition.LoadFormulaFrom(inputArchive, fieldManager, null);
            this.conditionFormula = formula == null ? null : new RunningTotalConditionFormula(formula);
            break;
        default:
            break;
        }
    }

    public void setCondition(ConditionType conditionType)
    {
        this.condition = conditionType;
    }

    public ConditionType getCondition()
    {
        return this.condition;
    }

    /**
     * The field whose change the condition follows.
     */
    public FieldDefinition getConditionField()
    {
        return this.conditionField;
    }

    public void setConditionField(FieldDefinition conditionField)
    {
        this.conditionField = conditionField;
    }

    /**
     * The level of the group whose change the condition follows.
     */
    public int getConditionGroupLevel()
    {
        return this.conditionGroupLevel;
    }

    public void setConditionGroupLevel(int conditionGroupLevel)
    {
        this.conditionGroupLevel = conditionGroupLevel;
    }
}
