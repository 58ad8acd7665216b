package com.sap.sl.function;

import com.torvevia.rebean.wi.AllAvailableOperatorsIdentifiers;

/**
 * The operators of the formula language, by the engine's identifier of each, which their tokens carry.
 */
public enum OperatorType
{
    COL(AllAvailableOperatorsIdentifiers.ID_COL),
    EQUAL(AllAvailableOperatorsIdentifiers.ID_EQUAL),
    MINUS(AllAvailableOperatorsIdentifiers.ID_MINUS),
    PARENTHESIS_CLOSE(AllAvailableOperatorsIdentifiers.ID_PARENTHESIS_CLOSE),
    PARENTHESIS_OPEN(AllAvailableOperatorsIdentifiers.ID_PARENTHESIS_OPEN),
    ROW(AllAvailableOperatorsIdentifiers.ID_ROW),
    SEMICOLON(AllAvailableOperatorsIdentifiers.ID_SEMICOLON);

    private final int value;

    OperatorType(int value)
    {
        this.value = value;
    }

    /**
     * @return the operator of the identifier, null for an identifier of no operator here (a function's)
     */
    public static OperatorType get(int value)
    {
        for (OperatorType type : values())
        {
            if (type.value == value)
            {
                return type;
            }
        }
        return null;
    }

    public int getValue()
    {
        return value;
    }
}
