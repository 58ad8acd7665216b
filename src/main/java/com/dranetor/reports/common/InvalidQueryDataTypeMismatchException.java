package com.dranetor.reports.common;

import com.dranetor.reports.common.value.ValueType;

/**
 * Thrown when a query field's data type cannot be converted: the message names the field, its
 * type and the type of the value.
 */
public class InvalidQueryDataTypeMismatchException extends InvalidQueryException
{
    static final long serialVersionUID = 0L;

    public InvalidQueryDataTypeMismatchException(String identifier, String debugString)
    {
        super(identifier, debugString);
    }

    public InvalidQueryDataTypeMismatchException(String identifier, String debugString, CrystalResourcesFactory resourcesFactory, String resourceKey,
        String fieldName, ValueType fieldType, ValueType valueType)
    {
        super(identifier, debugString, resourcesFactory, resourceKey, new Object[] {fieldName, fieldType, valueType});
    }
}
