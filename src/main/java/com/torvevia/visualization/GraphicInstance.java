package com.torvevia.visualization;

import com.torvevia.visualization.dataexchange.data.DataAdapter;
import com.torvevia.visualization.dataexchange.definition.DataContainer;
import com.torvevia.visualization.dataexchange.definition.DataDescriptor;
import com.torvevia.visualization.dataexchange.definition.DataStyle;
import com.torvevia.visualization.feed.Feeder;
import com.torvevia.visualization.graphic.IGraphic;
import com.torvevia.visualization.graphic.IRegion;
import com.torvevia.visualization.graphic.PublicGraphicDef;
import com.torvevia.visualization.graphic.VisuColor;
import com.torvevia.visualization.graphic.VisuFont;
import com.torvevia.visualization.graphic.VisuMarker;
import com.torvevia.visualization.graphic.VisuObject;
import com.torvevia.visualization.graphic.VisuStyles;
import com.torvevia.visualization.map.IConcurrentMap;
import com.torvevia.visualization.map.IVisuStyleMap;
import com.torvevia.visualization.rendering.RenderEngine;
import com.torvevia.visualization.rendering.RenderFormat;
import java.io.ByteArrayOutputStream;
import java.util.zip.InflaterInputStream;

public class GraphicInstance {

    public IConcurrentMap<VisuColor> createConcurrentColorMap() { return null; } // TODO(fixed)

    public IVisuStyleMap createVisuStyleMap() { return null; } // TODO(name)

    public RenderFormat[] getAvailableFormat() { return null; } // TODO(decl)

    public IConcurrentMap<VisuColor> getConcurrentColorMap() { return null; } // TODO(decl)

    public IConcurrentMap<VisuMarker> getConcurrentMarkerMap() { return null; } // TODO(decl)

    public DataAdapter getDataAdapter() { return null; } // TODO(decl)

    public DataDescriptor getDataDescriptor() { return null; } // TODO(decl)

    public Feeder getFeeder() { return null; } // TODO(decl)

    public IGraphic getGraphic() { return null; } // TODO(name)

    public String getGraphicDefId() { return null; } // TODO(name)

    public String getGraphicId() { return null; } // TODO(decl)

    public GraphicDescription[] getPossibleGraphics() { return null; } // TODO(decl)

    public VisuObject getPropertyValue(String text, String text2) { return null; } // TODO(decl)

    public PublicGraphicDef getPublicGraphicDef() { return null; } // TODO(name)

    public String getPublicGraphicId() { return null; } // TODO(decl)

    public IRegion getRegion(String text) { return null; } // TODO(decl)

    public DataStyle getStyle(DataContainer dataContainer) { return null; } // TODO(decl)

    public IVisuStyleMap<VisuStyles> getVisuStyleMap() { return null; } // TODO(decl)

    public void importNativeTemplate(InflaterInputStream inflaterInputStream) {} // TODO(stmt)

    public RenderEngine makeGraph(boolean flag) { return null; } // TODO(decl)

    public RenderEngine makeGraph(int index, boolean flag) { return null; } // TODO(decl)

    public void serialize(ByteArrayOutputStream byteArrayOutputStream) {} // TODO(stmt)

    public Object serialize(Object value, boolean flag) { return null; } // TODO(?void,ARG)

    public Object setDataAdapter(DataAdapter dataAdapter) { return null; } // TODO(?void,ARG)

    public void setDataDescriptor(DataDescriptor dataDescriptor) {} // TODO(stmt)

    public void setDefaultValue(VisuFont visuFont) {} // TODO(stmt)

    public void setPropertyValue(String text, String text2, VisuObject visuObject) {} // TODO(stmt)

    public Object turnTo(String text) { return null; } // TODO(?ARG,void)
}
