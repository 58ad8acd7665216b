/*
 * A dictionary variable with its formula definition and the ID of its associated dimension.
 */
package com.sap.sl.dictionary;

public interface Variable extends DictionaryExpression
{
    String getAssociatedDimensionID();
    String getDefinition();
}
