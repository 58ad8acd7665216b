/*
 * Region node of a graphic: its property values by id, its nested regions, coordinates, index,
 * data context and layout policy.
 */
package com.torvevia.visualization.graphic;

import com.torvevia.visualization.dataexchange.DataContext;

public interface IRegion extends IGraphicNode {

    DataContext getDataContext();

    int getIndex();

    IProperty getProperty(String propertyId);

    VisuObject getPropertyValue(String propertyId);

    RegionCoordinates[] getRegionCoordinates();

    RegionDef getRegionDef();

    IRegion[] getRegions();

    VisuObject getValue();

    boolean hasProperty(String propertyId);

    void setLayoutPolicy(VisuState visuState);

    void setPropertyValue(String propertyId, Object value);

    void setValue(VisuBool visuBool);

    /**
     * Interface fields are static final, so these two states are single shared instances;
     * Region.setLayoutPolicy stores the state it is given under "layout-policy".
     */
    VisuState LAYOUT_POLICY_ALWAYS = new VisuState("always");

    VisuState LAYOUT_POLICY_NEVER = new VisuState("never");
}
