package com.sap.sl.changesource.dsomapping;

import java.util.Set;

public interface DSOProxy
{
    int getId();
    Set<String> getSourceQueryDPIds();
    boolean hasAmbiguousSuggestedTarget();
}
