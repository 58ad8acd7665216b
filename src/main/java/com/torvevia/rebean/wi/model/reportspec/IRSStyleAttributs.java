/*
 * Holds only PropertyDef keys, which every style type shares through IRSStyle: background fill
 * type, the four borders, horizontal and vertical text alignment, and text wrapping. Each key
 * carries the "IRSStyleAttributs/" prefix, so it differs from the per-side keys declared in
 * IBorder.
 */
package com.torvevia.rebean.wi.model.reportspec;

import com.torvevia.rebean.common.model.props.PropertyDef;

public interface IRSStyleAttributs {

    PropertyDef PROPERTY_BACKGROUND_FILLTYPE = new PropertyDef("IRSStyleAttributs/BackgroundFillType");

    PropertyDef PROPERTY_BOTTOMBORDER = new PropertyDef("IRSStyleAttributs/BottomBorder");

    PropertyDef PROPERTY_LEFTBORDER = new PropertyDef("IRSStyleAttributs/LeftBorder");

    PropertyDef PROPERTY_RIGHTBORDER = new PropertyDef("IRSStyleAttributs/RightBorder");

    PropertyDef PROPERTY_TEXT_HORIZONTAL_ALIGNMENT = new PropertyDef("IRSStyleAttributs/TextHorizontalAlignment");

    PropertyDef PROPERTY_TEXT_VERTICAL_ALIGNMENT = new PropertyDef("IRSStyleAttributs/TextVerticalAlignment");

    PropertyDef PROPERTY_TOPBORDER = new PropertyDef("IRSStyleAttributs/TopBorder");

    PropertyDef PROPERTY_WRAP_TEXT = new PropertyDef("IRSStyleAttributs/WrapText");
}
