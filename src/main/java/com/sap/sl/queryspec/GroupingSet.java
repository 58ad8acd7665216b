package com.sap.sl.queryspec;

import java.util.Collection;

public interface GroupingSet
{
    Collection getGroupByObjectsIdentifiers();
    Collection getMeasuresIdentifiers();
}
