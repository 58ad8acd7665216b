package com.dranetor.reports.reportdefinition;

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

    void loadFrom(IInputArchive inputArchive, FieldManager fieldManager)
    {
        // TODO: behaviour
    }

    public void setCondition(ConditionType conditionType)
    {
        this.condition = conditionType;
    }
}
