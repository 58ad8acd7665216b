package com.torvevia.visualization.graphic;

import com.torvevia.visualization.GraphicDescription;
import java.util.Locale;

public interface IGraphic extends IGraphicNode {

    GraphicDescription getGraphicDescription();

    String getName(Locale locale);

    VisuObjectManager getObjectManager();

    IProperty getProperty(String text, String text2);

    VisuObject getPropertyValue(String text, String text2);

    PublicGraphicDef getPublicGraphicDef();

    IRegion getRegion(String text);

    IRegion[] getRegions();

    IProperty[] getStructuralSettings();

    boolean hasProperty(String text, String text2);

    boolean hasRegion(String text);

    void initFromTemplate(VisuTemplate visuTemplate);

    void restoreDefaultSettings();

    VisuTemplate saveAsTemplate(String text, String text2);

    void setPropertyValue(String text, String text2, Object value);

}
