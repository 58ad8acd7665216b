/*
 * A source object being mapped: its id, the data provider ids that query it, and whether its
 * suggested target is ambiguous.
 */
package com.sap.sl.changesource.dsomapping;

import java.util.Set;

public interface DSOProxy
{
    String getId();
    Set<String> getSourceQueryDPIds();
    boolean hasAmbiguousSuggestedTarget();
}
