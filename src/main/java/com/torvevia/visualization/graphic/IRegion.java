package com.torvevia.visualization.graphic;

import com.torvevia.reports.reportconverter2.XMLSerializablePromptingObjects;
import com.torvevia.visualization.dataexchange.DataContext;

public interface IRegion extends IGraphicNode {

    DataContext getDataContext(); // TODO(decl)

    String getId(); // TODO(decl)

    Object getIndex(); // TODO(?ARG)

    IProperty getProperty(String text); // TODO(decl)

    VisuObject getPropertyValue(String text); // TODO(fixed)

    RegionCoordinates[] getRegionCoordinates(); // TODO(fixed)

    RegionDef getRegionDef(); // TODO(decl)

    XMLSerializablePromptingObjects.IValue getValue(); // TODO(name)

    boolean hasProperty(String text); // TODO(cond)

    Object setLayoutPolicy(VisuState visuState); // TODO(?ARG)

    void setPropertyValue(String text, Object value); // TODO(stmt)

    void setValue(VisuBool visuBool); // TODO(stmt)

    VisuState LAYOUT_POLICY_ALWAYS = null; // TODO(fixed)

    VisuState LAYOUT_POLICY_NEVER = null; // TODO(fixed)
}
