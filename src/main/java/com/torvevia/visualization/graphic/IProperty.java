/*
 * Property node of a graphic: its value, read or set directly or through a proxy, its nested
 * properties, its category, and a definition narrowed to PropertyDef.
 */
package com.torvevia.visualization.graphic;

public interface IProperty extends IGraphicNode {

    Category getCategory();

    PropertyDef getDef();

    String getId();

    IGraphicNode getParent();

    IProperty[] getProperties();

    IProperty getProperty(String propertyId);

    PropertyDef getPropertyDef();

    VisuObjectProxy getPropertyProxy();

    VisuObject getPropertyValue();


    void setPropertyProxy(VisuObjectProxy proxy);

    void setPropertyValue(VisuObject visuObject);
}
