/*
 * The members shared by business layer items: identifier, name, description, path and custom
 * properties.
 */
package com.sap.sl.datasource;

import java.util.List;

public interface BusinessLayerItem
{
    List<Property> getCustomProperties();
    String getDescription();
    String getIdentifier();
    String getName();
    String getPath();
}
