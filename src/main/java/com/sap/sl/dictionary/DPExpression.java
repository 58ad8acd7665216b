/*
 * A dictionary expression that also names the data provider that owns it.
 */
package com.sap.sl.dictionary;

public interface DPExpression extends DictionaryExpression
{
    String getDataProviderID();
}
