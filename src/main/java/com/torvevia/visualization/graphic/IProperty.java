package com.torvevia.visualization.graphic;

public interface IProperty {

    Category getCategory(); // TODO(decl)

    Object getDef(); // TODO(?CHAIN:getRootParent)

    String getId(); // TODO(name)

    IGraphicNode getParent(); // TODO(decl)

    IProperty[] getProperties(); // TODO(decl)

    IProperty getProperty(String text); // TODO(decl)

    PropertyDef getPropertyDef(); // TODO(decl)

    VisuObjectProxy getPropertyProxy(); // TODO(decl)

    VisuObjectProxy getPropertyValue(); // TODO(fixed)

    String getUid(); // TODO(fixed)

    Object setPropertyProxy(Object value); // TODO(?void,ARG)

    Object setPropertyValue(VisuObject visuObject); // TODO(?void,ARG)
}
