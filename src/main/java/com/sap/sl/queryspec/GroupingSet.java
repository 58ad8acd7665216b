package com.sap.sl.queryspec;

import java.util.List;

/**
 * One grouping set of a query: the identifiers of the objects it groups by and of its measures.
 */
public interface GroupingSet
{
    List<String> getGroupByObjectsIdentifiers();
    List<String> getMeasuresIdentifiers();
}
