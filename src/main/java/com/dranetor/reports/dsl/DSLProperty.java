/*
 * Holds named child properties in insertion order and exposes them as a list.
 * getChildPropertiesObject creates the map on first use and returns it for direct changes, while
 * getChildProperties returns a new list of its values, so changing that list does not change the
 * map.
 */
package com.dranetor.reports.dsl;

import com.torvevia.reports.datamodel.DFProperty;
import com.torvevia.reports.datamodel.IDFProperty;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DSLProperty extends DFProperty
{
    private Map<String, IDFProperty> childProperties;

    @Override
    public List<IDFProperty> getChildProperties()
    {
        return new ArrayList<IDFProperty>(getChildPropertiesObject().values());
    }

    public Map<String, IDFProperty> getChildPropertiesObject()
    {
        if (childProperties == null)
        {
            childProperties = new LinkedHashMap<String, IDFProperty>();
        }
        return childProperties;
    }

    /**
     * Names childProperties as the member to serialize, alongside schema number 1 from the method
     * below.
     */
    private synchronized String[] getMembersToSerializeForDSLProperty()
    {
        String[] members =
        { "childProperties" };
        return members;
    }

    int getSerializationSchemaForDSLProperty()
    {
        return 1;
    }
}
