package com.torvevia.reports.datamodel;

import java.util.Collection;

/**
 * A qualifier of a database (catalog, schema, owner) as browsing lists it: its name, its path of
 * qualifiers and the catalog items under it.
 */
public interface IDFQualifier extends IDFCatalogItem
{
    Collection<IDFCatalogItem> getChildQualifers();
    String getName();
    String[] getQualifiers();
}
