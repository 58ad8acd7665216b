/*
 * Marker type with no members for the items that browsing a connection returns.
 */
package com.torvevia.reports.datamodel;

public interface IDFCatalogItem
{
}
