/*
 * A chart property value kept by region ID and property ID; the constructor stores the VisuObject
 * in a field typed Object.
 */
package com.dranetor.reports.reportdefinition;

import com.torvevia.visualization.graphic.VisuObject;

public class VisualizationProperty
{
    String propertyId;
    String regionId;
    Object value;

    public VisualizationProperty(String regionID, String propertyID, VisuObject value, String text)
    {
        this.regionId = regionID;
        this.propertyId = propertyID;
        this.value = value;
    }
}
