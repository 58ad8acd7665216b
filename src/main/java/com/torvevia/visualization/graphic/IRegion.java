package com.torvevia.visualization.graphic;

import com.torvevia.visualization.dataexchange.DataContext;

public interface IRegion extends IGraphicNode {

    DataContext getDataContext();

    int getIndex();

    IProperty getProperty(String text);

    VisuObject getPropertyValue(String text);

    RegionCoordinates[] getRegionCoordinates();

    RegionDef getRegionDef();

    IRegion[] getRegions();

    VisuObject getValue();

    boolean hasProperty(String text);

    void setLayoutPolicy(VisuState visuState);

    void setPropertyValue(String text, Object value);

    void setValue(VisuBool visuBool);

    VisuState LAYOUT_POLICY_ALWAYS = new VisuState("always");

    VisuState LAYOUT_POLICY_NEVER = new VisuState("never");
}
