/*
 * Describes one border side of a style by its type, color and size, with one nested subtype for
 * each of the bottom, left, right and top sides. Each subtype declares its own PropertyDef keys,
 * prefixed by its own name, so the keys of one side never clash with those of another.
 */
package com.torvevia.rebean.wi.model.reportspec;

import com.torvevia.rebean.common.model.props.PropertyDef;

public interface IBorder extends IReportSpecElement {

    /**
     * Of the four sides, only the bottom border adds setters, for its type and its size.
     */
    public interface IBottomBorder extends IBorder {

        void setBordertype(BorderType bordertype);

        void setSize(BorderSize size);

        PropertyDef PROPERTY_BORDER_TYPE = new PropertyDef("IBottomBorder/BorderType");

        PropertyDef PROPERTY_COLOR = new PropertyDef("IBottomBorder/Color");

        PropertyDef PROPERTY_SIZE = new PropertyDef("IBottomBorder/Size");
    }

    public interface ILeftBorder extends IBorder {

        PropertyDef PROPERTY_BORDER_TYPE = new PropertyDef("ILeftBorder/BorderType");

        PropertyDef PROPERTY_COLOR = new PropertyDef("ILeftBorder/Color");

        PropertyDef PROPERTY_SIZE = new PropertyDef("ILeftBorder/Size");
    }

    public interface IRightBorder extends IBorder {

        PropertyDef PROPERTY_BORDER_TYPE = new PropertyDef("IRightBorder/BorderType");

        PropertyDef PROPERTY_COLOR = new PropertyDef("IRightBorder/Color");

        PropertyDef PROPERTY_SIZE = new PropertyDef("IRightBorder/Size");
    }

    public interface ITopBorder extends IBorder {

        PropertyDef PROPERTY_BORDER_TYPE = new PropertyDef("ITopBorder/BorderType");

        PropertyDef PROPERTY_COLOR = new PropertyDef("ITopBorder/Color");

        PropertyDef PROPERTY_SIZE = new PropertyDef("ITopBorder/Size");
    }

    /**
     * Every side inherits these getters; the nested interfaces add only keys and, for the bottom
     * side, setters.
     */
    BorderType getBorderType();

    RGBColor getColor();

    BorderSize getSize();
}
