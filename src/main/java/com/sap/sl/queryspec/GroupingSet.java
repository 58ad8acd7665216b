package com.sap.sl.queryspec;

import java.util.List;
import org.eclipse.emf.ecore.EObject;

/**
 * One grouping set of a query: the identifiers of the objects it groups by and of its measures.
 */
public interface GroupingSet extends EObject
{
    List<String> getGroupByObjectsIdentifiers();
    List<String> getMeasuresIdentifiers();
}
