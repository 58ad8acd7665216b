package com.dranetor.sdk.plugin.destination.common.internal;

import com.dranetor.celib.properties.PropertyArrayHelper;
import com.dranetor.celib.properties.PropertyBag;
import com.dranetor.sdk.properties.internal.PropertyIDs;

/**
 * The paths of the files of an object in the file repository, as a list over the property bag
 * that holds them: the paths under "1" to "n", their count under SI_TOTAL.
 */
public class FRSFileList extends PropertyArrayHelper<String>
{
    public FRSFileList(PropertyBag bag)
    {
        super(bag, PropertyIDs.SI_TOTAL);
    }
}
