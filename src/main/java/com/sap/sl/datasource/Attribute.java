/*
 * A business object that also reports a parent business layer item.
 */
package com.sap.sl.datasource;

public interface Attribute extends BusinessObject
{
    BusinessLayerItem getParent();
}
