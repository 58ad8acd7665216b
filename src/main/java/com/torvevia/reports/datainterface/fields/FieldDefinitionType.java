package com.torvevia.reports.datainterface.fields;

/**
 * The kinds of report field, with the codes that report files store.
 */
public enum FieldDefinitionType
{
    database(0), formula(1), summary(2), specialVar(3), groupName(4), parameter(5),
    runningTotal(9), sqlExpression(10), customFunction(11), unknown(-1);

    private final int value;

    private FieldDefinitionType(int value)
    {
        this.value = value;
    }

    public int value()
    {
        return value;
    }

    /**
     * The kind with the given code; unknown where no kind has it.
     */
    public static FieldDefinitionType from_int(int value)
    {
        for (FieldDefinitionType type : values())
        {
            if (type.value == value)
            {
                return type;
            }
        }
        return unknown;
    }
}
