/*
 * Base type for every background of a style: it gives a fill type and owns a property bag. The
 * PropertyDef constants are the keys of the background properties in that bag.
 */
package com.torvevia.rebean.wi.model.reportspec;

import com.torvevia.rebean.common.model.props.PropertyDef;
import com.torvevia.rebean.common.model.props.IPropertyBagOwner;

public interface IBackground extends IReportSpecElement, IPropertyBagOwner {

    FillType getFillType();

    /**
     * Each key joins the interface name and the property name, as in "IBackground/Color", so it
     * stays distinct from the keys that the other interfaces declare.
     */
    PropertyDef PROPERTY_COLOR = new PropertyDef("IBackground/Color");

    PropertyDef PROPERTY_HEIGHT = new PropertyDef("IBackground/Height");

    PropertyDef PROPERTY_HORIZONTAL_ALIGNMENT = new PropertyDef("IBackground/HorizontalAlignment");

    PropertyDef PROPERTY_NAME = new PropertyDef("IBackground/Name");

    PropertyDef PROPERTY_TILE_TYPE = new PropertyDef("IBackground/Tiletype");

    PropertyDef PROPERTY_URL = new PropertyDef("IBackground/Url");

    PropertyDef PROPERTY_VERTICAL_ALIGNMENT = new PropertyDef("IBackground/VerticalAlignment");

    PropertyDef PROPERTY_WIDTH = new PropertyDef("IBackground/Width");
}
