/*
 * Graphic of a chart whose regions are addressed by id, with property values read and written by
 * region and property id. Those values can be saved as a template and restored from one.
 */
package com.torvevia.visualization.graphic;

import com.torvevia.visualization.GraphicDescription;
import java.util.Locale;

public interface IGraphic extends IGraphicNode {

    GraphicDescription getGraphicDescription();

    String getName(Locale locale);

    VisuObjectManager getObjectManager();

    IProperty getProperty(String regionId, String propertyId);

    VisuObject getPropertyValue(String regionId, String propertyId);

    PublicGraphicDef getPublicGraphicDef();

    IRegion getRegion(String regionId);

    IRegion[] getRegions();

    IProperty[] getStructuralSettings();

    boolean hasProperty(String regionId, String propertyId);

    boolean hasRegion(String regionId);

    /**
     * Graphic applies each template setting through setPropertyValue.
     */
    void initFromTemplate(VisuTemplate visuTemplate);

    void restoreDefaultSettings();

    VisuTemplate saveAsTemplate(String id, String name);

    void setPropertyValue(String regionId, String propertyId, Object value);

}
