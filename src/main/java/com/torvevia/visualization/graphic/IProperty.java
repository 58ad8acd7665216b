package com.torvevia.visualization.graphic;

public interface IProperty {

    Category getCategory();

    PropertyDef getDef();

    String getId();

    IGraphicNode getParent();

    IProperty[] getProperties();

    IProperty getProperty(String text);

    PropertyDef getPropertyDef();

    VisuObjectProxy getPropertyProxy();

    VisuObjectProxy getPropertyValue();

    String getUid();

    Object setPropertyProxy(Object value);

    Object setPropertyValue(VisuObject visuObject);
}
