package com.dranetor.reports.common;

import com.dranetor.reports.common.value.ValueType;

/**
 * Thrown when a query field's data type cannot be converted.
 */
public class InvalidQueryDataTypeMismatchException extends InvalidQueryException
{
    static final long serialVersionUID = 0L;

    public InvalidQueryDataTypeMismatchException(String identifier, String debugString)
    {
        super(identifier, debugString);
    }

    public InvalidQueryDataTypeMismatchException(String text, String text2, CrystalResourcesFactory crystalResourcesFactory, String text3, String text4, ValueType valueType, ValueType valueType2)
    {
    }
}
