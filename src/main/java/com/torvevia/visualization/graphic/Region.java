package com.torvevia.visualization.graphic;

import com.torvevia.visualization.dataexchange.DataContext;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Plain stand-in for a region of a graphic of the visualization (charting) engine, a renderer, which is not here: it
 * keeps the property values that it is given, by property, a text as a VisuString; it has no regions of its own and
 * no place on a drawing, and any property that it is given.
 */
public class Region implements IRegion {

    private final Graphic graphic;

    private final String id;

    final Map<String, Object> values = new LinkedHashMap<String, Object>();

    private VisuObject value;

    Region(Graphic graphic, String id) {
        this.graphic = graphic;
        this.id = id;
    }

    public DataContext getDataContext() {
        return null;
    }

    public int getIndex() {
        return 0;
    }

    /**
     * The property of the name, whose value the region keeps: the engine's definitions of its
     * properties are not here, so it has any property that it is given, of no type of its own.
     */
    public IProperty getProperty(final String propertyId) {
        final Region region = this;
        return new IProperty() {
            public Category getCategory() { return null; }
            public PropertyDef getDef() { return getPropertyDef(); }
            public String getId() { return propertyId; }
            public IGraphicNode getParent() { return region; }
            public IProperty[] getProperties() { return new IProperty[0]; }
            public IProperty getProperty(String name) { return null; }
            public PropertyDef getPropertyDef() { return new PropertyDef(); }
            public VisuObjectProxy getPropertyProxy() { return null; }
            public VisuObject getPropertyValue() { return region.getPropertyValue(propertyId); }
            public void setPropertyProxy(VisuObjectProxy proxy) { }
            public void setPropertyValue(VisuObject visuObject) { region.setPropertyValue(propertyId, visuObject); }
            public IGraphicNode[] getChildren() { return new IGraphicNode[0]; }
            public String getUid() { return region.getUid() + "/" + propertyId; }
        };
    }

    public VisuObject getPropertyValue(String propertyId) {
        Object kept = values.get(propertyId);
        return kept instanceof String ? new VisuString((String) kept) : (VisuObject) kept;
    }

    public RegionCoordinates[] getRegionCoordinates() {
        return new RegionCoordinates[0];
    }

    public RegionDef getRegionDef() {
        return new RegionDef(id);
    }

    public IRegion[] getRegions() {
        return new IRegion[0];
    }

    public VisuObject getValue() {
        return value;
    }

    public boolean hasProperty(String propertyId) {
        return values.containsKey(propertyId);
    }

    public void setLayoutPolicy(VisuState visuState) {
        values.put("layout-policy", visuState);
    }

    public void setPropertyValue(String propertyId, Object value) {
        values.put(propertyId, value);
    }

    public void setValue(VisuBool visuBool) {
        this.value = visuBool;
    }

    public IGraphicNode[] getChildren() {
        return getRegions();
    }

    public IGraphicDefNode getDef() {
        return null;
    }

    public String getId() {
        return id;
    }

    public IGraphicNode getParent() {
        return graphic;
    }

    public String getUid() {
        return graphic.getUid() + "/" + id;
    }
}
