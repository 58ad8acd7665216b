package com.dranetor.reports.queryengine.collections;

import com.dranetor.reports.common.collection.CollectionWithNameLookup;
import com.dranetor.reports.queryengine.ITypeMappingItem;

/**
 * This class represents a collection of type mappings, looked up by native type name.
 */
public class TypeMappingItems extends CollectionWithNameLookup<ITypeMappingItem> {

    public TypeMappingItems()
    {
    }

    /**
     * Items are keyed by native type name, so a name lookup finds the mapping for that native
     * type.
     */
    protected String getNameForObject(Object object)
    {
        return ((ITypeMappingItem)object).getNativeTypeName();
    }
    protected boolean isValidObjectType(Object object)
    {
        return (object instanceof ITypeMappingItem);
    }

}
