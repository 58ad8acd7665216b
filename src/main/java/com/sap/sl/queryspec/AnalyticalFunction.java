/*
 * An EMF object naming the identifier to order by and those to partition by.
 */
package com.sap.sl.queryspec;

import java.util.List;
import org.eclipse.emf.ecore.EObject;

public interface AnalyticalFunction extends EObject
{
    String getOrderByIdentifier();
    List<String> getPartitionByIdentifiers();
}
