/*
 * Write-only search options: the pattern, case sensitivity, search on key and delegation.
 */
package com.sap.sl.lov;

public interface SearchSettings
{
    void setCaseSensitive(boolean caseSensitive);
    void setDelegatedSearch(boolean delegatedSearch);
    void setSearchPattern(String searchPattern);
    void setSearchOnKey(boolean searchOnKey);
}
