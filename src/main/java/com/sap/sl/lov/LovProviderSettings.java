/*
 * The settings a list of values exposes: search, sort and forced refresh.
 */
package com.sap.sl.lov;

public interface LovProviderSettings
{
    SearchSettings getSearchSettings();
    SortSettings getSortSettings();
    void setForceRefresh(boolean forceRefresh);
}
