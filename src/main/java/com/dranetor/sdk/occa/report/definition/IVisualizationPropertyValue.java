package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.xml.serialization.IXMLSerializable;

/**
 * Interface to hold and XML serialize visualization property values.
 */

public interface IVisualizationPropertyValue extends IXMLSerializable, IClone
{
    /**
     * Getter for the visualization property's regionId.
     *
     * @return regionId
     */
    public String getRegionId();

    /**
     * Setter for the visualization property region id.
     *
     * @param regionId
     */
    public void setRegionId(String regionId);

    /**
     * Getter for the visualization property's propertyId.
     *
     * @return propId
     */
    public String getPropId();

    /**
     * Setter for the visualization property's propertyId.
     * @param propId
     */
    public void setPropId(String propId);

    /**
     * Getter for the property's value.
     *
     * @return value
     */
    public Object getValue();

    /**
     * Setter for the visualization property value.
     *
     * @param value
     */
    public void setValue(Object value);
}
