/*
 * The properties of a list of values: hierarchy, level count, key values, column mapping and the
 * search options users are allowed.
 */
package com.sap.sl.lov;

public interface LovProperties
{
    int getColumnMappingIndex();
    int getLevelCount();
    boolean isDelegatedSearchMandatory();
    boolean isHierarchical();
    boolean isUserDelegatedSearchAllowed();
    boolean isUserSearchOnKeyAllowed();
    boolean isWithKeyValues();
}
