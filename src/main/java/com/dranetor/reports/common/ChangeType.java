package com.dranetor.reports.common;

/**
 * What changed in an object, as told to the objects that depend on it.
 */
public enum ChangeType
{
    toBeDeleted,
    changeValueType,
    changeDataSize,
    changeParameterOptions,
    changeFormulaText,
    changeFormulaEvaluationType,
    changeParagraphElement,
    mapFieldDefinition;
}
