package com.dranetor.sdk.occa.infostore.internal;

import com.dranetor.celib.properties.PropertyArrayHelper;
import com.dranetor.celib.properties.PropertyBag;
import com.dranetor.sdk.properties.IProperties;
import com.dranetor.sdk.properties.internal.PropertyIDs;

import java.util.LinkedHashSet;

/**
 * The IDs of the objects related to an object in one way, such as its followers. initialize reads
 * them from the object's properties: an array bag (its count in SI_TOTAL) under the relation's
 * property.
 */
public class ObjectRelatives extends LinkedHashSet<Integer>
{
    /**
     * @param propertyName the property that holds the relatives
     * @param addPropertyName the property under which additions are sent to the CMS
     * @param deletePropertyName the property under which removals are sent to the CMS
     */
    public void initialize(IProperties properties, String propertyName, String addPropertyName, String deletePropertyName,
        Object addedIDs, Object removedIDs, boolean readOnly, boolean ordered, boolean unique, boolean fullSemantics)
    {
        clear();
        IProperties bag = properties.getProperties(propertyName);
        if (bag instanceof PropertyBag)
        {
            for (Object id : new PropertyArrayHelper<Object>((PropertyBag) bag, PropertyIDs.SI_TOTAL))
            {
                if (id instanceof Number)
                    add(Integer.valueOf(((Number) id).intValue()));
            }
        }
    }
}
