/*
 * Keeps property values per region in insertion-ordered maps, starting with a "root" region;
 * setPropertyValue makes any other region the first time it is named. saveAsTemplate flattens
 * every value to a "region|property" key, and initFromTemplate splits those keys back and sets
 * each value again. The chart description is looked up by id in VisualizationClient.getChartList,
 * and getName reads the name from it. Several accessors (object manager, property, public
 * definition, def, parent) return null.
 */
package com.torvevia.visualization.graphic;

import com.torvevia.visualization.GraphicDescription;
import com.torvevia.visualization.VisualizationClient;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Plain stand-in for a graphic of the visualization (charting) engine, a renderer, which is not here: a graphic of a
 * chart of the engine's chart list, with its root region; it keeps the property values that it is given, by region
 * and property, and its templates are those values. It draws nothing.
 */
public class Graphic implements IGraphic {

    /**
     * Serves as the graphic's id and uid, and as the key for its chart description.
     */
    private final String graphicId;

    /**
     * Insertion order makes getRegions and saveAsTemplate list regions in the order they were
     * made, with "root" first, since no region is ever removed.
     */
    private final Map<String, Region> regions = new LinkedHashMap<String, Region>();

    public Graphic(String graphicId) {
        this.graphicId = graphicId;
        // Because of this line, hasRegion("root") is true for every graphic, even before any value
        // is set.
        regions.put("root", new Region(this, "root"));
    }

    public GraphicDescription getGraphicDescription() {
        // Linear search by id with equals; the first matching description wins.
        for (GraphicDescription description : VisualizationClient.getChartList()) {
            if (description.getId().equals(graphicId)) {
                return description;
            }
        }
        // An unknown id still gets a description built from the id alone, so this method does not
        // return null.
        return new GraphicDescription(graphicId, graphicId, "", "", 0);
    }

    public String getName(Locale locale) {
        // Each call repeats the chart list search in getGraphicDescription.
        return getGraphicDescription().getName(locale);
    }

    public VisuObjectManager getObjectManager() {
        return null;
    }

    public IProperty getProperty(String regionId, String propertyId) {
        return null;
    }

    public VisuObject getPropertyValue(String regionId, String propertyId) {
        // An unknown region yields null here; unlike setPropertyValue, a read never creates a
        // region.
        Region region = regions.get(regionId);
        return region == null ? null : region.getPropertyValue(propertyId);
    }

    /**
     * @return the property values that the graphic keeps, by region and property
     */
    public Map<String, Map<String, Object>> getPropertyValues() {
        // Only the outer map is new; each inner map is the region's own values map, so a change
        // made through it changes the graphic.
        Map<String, Map<String, Object>> values = new LinkedHashMap<String, Map<String, Object>>();
        for (Region region : regions.values()) {
            values.put(region.getId(), region.values);
        }
        return values;
    }

    public PublicGraphicDef getPublicGraphicDef() {
        return null;
    }

    public IRegion getRegion(String regionId) {
        return regions.get(regionId);
    }

    public IRegion[] getRegions() {
        return regions.values().toArray(new IRegion[regions.size()]);
    }

    public IProperty[] getStructuralSettings() {
        return new IProperty[0];
    }

    public boolean hasProperty(String regionId, String propertyId) {
        // The containsKey check turns an unknown region into false instead of a null dereference.
        return regions.containsKey(regionId) && regions.get(regionId).hasProperty(propertyId);
    }

    public boolean hasRegion(String regionId) {
        return regions.containsKey(regionId);
    }

    /**
     * Takes the settings of the template.
     */
    public void initFromTemplate(VisuTemplate visuTemplate) {
        for (Map.Entry<String, Object> e : visuTemplate.settings.entrySet()) {
            // The key is split at its first '|', as saveAsTemplate writes it: "root|color" gives
            // region "root" and property "color", and a later '|' stays in the property id.
            int slash = e.getKey().indexOf('|');
            // Goes through setPropertyValue, so regions named only in the template are created;
            // values the template lacks are left as they were.
            setPropertyValue(e.getKey().substring(0, slash), e.getKey().substring(slash + 1), e.getValue());
        }
    }

    public void restoreDefaultSettings() {
        for (Region region : regions.values()) {
            // Only the values are cleared: the regions stay, and so does any value a region got
            // through setValue.
            region.values.clear();
        }
    }

    /**
     * @return a template of the graphic's property values
     */
    public VisuTemplate saveAsTemplate(String id, String name) {
        VisuTemplate template = new VisuTemplate(id, name);
        for (Region region : regions.values()) {
            for (Map.Entry<String, Object> e : region.values.entrySet()) {
                // For example, value v of property "color" in region "root" is stored under
                // "root|color".
                template.settings.put(region.getId() + "|" + e.getKey(), e.getValue());
            }
        }
        return template;
    }

    public void setPropertyValue(String regionId, String propertyId, Object value) {
        Region region = regions.get(regionId);
        if (region == null) {
            // A region is made on its first write and registered under its id, so later reads find
            // it.
            region = new Region(this, regionId);
            regions.put(regionId, region);
        }
        region.setPropertyValue(propertyId, value);
    }

    public IGraphicNode[] getChildren() {
        // A graphic's children are its regions, root included.
        return getRegions();
    }

    public IGraphicDefNode getDef() {
        return null;
    }

    public String getId() {
        return graphicId;
    }

    public IGraphicNode getParent() {
        return null;
    }

    /**
     * Region uids build on this one, as "graphicId/regionId".
     */
    public String getUid() {
        return graphicId;
    }
}
