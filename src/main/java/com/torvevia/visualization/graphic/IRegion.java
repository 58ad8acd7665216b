package com.torvevia.visualization.graphic;

import com.dranetor.reports.dataengine.DataContext;
import com.torvevia.reports.reportconverter2.XMLSerializablePromptingObjects;

public interface IRegion extends IGraphicNode {

    DataContext getDataContext();

    Object getIndex();

    IProperty getProperty(String text);

    VisuObject getPropertyValue(String text);

    RegionCoordinates[] getRegionCoordinates();

    RegionDef getRegionDef();

    IRegion[] getRegions();

    XMLSerializablePromptingObjects.IValue getValue();

    boolean hasProperty(String text);

    Object setLayoutPolicy(VisuState visuState);

    void setPropertyValue(String text, Object value);

    void setValue(VisuBool visuBool);

    VisuState LAYOUT_POLICY_ALWAYS = null;

    VisuState LAYOUT_POLICY_NEVER = null;
}
