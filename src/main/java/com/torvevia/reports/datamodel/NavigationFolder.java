package com.torvevia.reports.datamodel;

import com.torvevia.reports.datainterface.IHierarchyElement;
import com.torvevia.reports.datainterface.fields.DBObjectType;

/**
 * A folder of a navigation hierarchy that stands for an item of the data source (a folder, a
 * dimension, a hierarchy): its identifier, its technical name, its display name, its
 * description and the kind of item.
 */
public class NavigationFolder implements IHierarchyElement
{
    private final String identifier;
    private final String technicalName;
    private final String displayName;
    private final String description;
    private final DBObjectType objectType;

    public NavigationFolder(String identifier, String technicalName, String displayName, String description, DBObjectType objectType)
    {
        this.identifier = identifier;
        this.technicalName = technicalName;
        this.displayName = displayName;
        this.description = description;
        this.objectType = objectType;
    }

    public String getTechnicalName()
    {
        return technicalName;
    }
}
