package com.dranetor.sdk.occa.report.definition.visualization;

import com.dranetor.sdk.occa.report.definition.visualization.graphic.IGraphic;
import com.dranetor.sdk.occa.report.definition.visualization.graphic.PropertyDef;

import com.torvevia.visualization.graphic.VisuBool;
import com.torvevia.visualization.graphic.VisuColor;
import com.torvevia.visualization.graphic.VisuDouble;
import com.torvevia.visualization.graphic.VisuInteger;
import com.torvevia.visualization.graphic.VisuObject;
import com.torvevia.visualization.graphic.VisuObjectType;
import com.torvevia.visualization.graphic.VisuRGBA;
import com.torvevia.visualization.graphic.VisuString;

import java.awt.Color;

/**
 * Conversions between the values of the CVOM visualization model and the EROM values that
 * VisualizationProperty holds (Boolean, Integer, Double, String, Color).
 */
public class CVOMUtils
{
    /**
     * The prefix of the IDs of the PFJ graphics.
     */
    private static final String PFJ_GRAPHIC_PREFIX = "pfjgraphics/";

    /**
     * A color with RGBA content becomes an AWT color with the same components. Gradients, textures
     * and transparency have no AWT counterpart and give null.
     */
    public static Color fromVisuColor(VisuColor color)
    {
        if (color == null || !(color.getColorContent() instanceof VisuRGBA))
        {
            return null;
        }
        VisuRGBA rgba = (VisuRGBA) color.getColorContent();
        return new Color(rgba.getRed(), rgba.getGreen(), rgba.getBlue(), rgba.getAlpha());
    }

    public static VisuColor toVisuColor(Color color)
    {
        if (color == null)
        {
            return VisuColor.TRANSPARENT;
        }
        return new VisuColor(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha());
    }

    /**
     * Whether the graphic is one of the PFJ graphics, whose IDs start with "pfjgraphics/".
     */
    public static boolean isPFJChart(IGraphic graphic)
    {
        if (graphic == null || graphic.getGraphicDescription() == null)
        {
            return false;
        }
        String id = graphic.getGraphicDescription().getId();
        return id != null && id.startsWith(PFJ_GRAPHIC_PREFIX);
    }

    public static PropertyDef.PropertyValueType toPropertyValueType(VisuObjectType type)
    {
        if (type == null)
        {
            return PropertyDef.PropertyValueType.OTHER;
        }
        switch (type)
        {
        case BOOL:
            return PropertyDef.PropertyValueType.BOOLEAN;
        case INT:
            return PropertyDef.PropertyValueType.INTEGER;
        case DOUBLE:
            return PropertyDef.PropertyValueType.DOUBLE;
        case STRING:
            return PropertyDef.PropertyValueType.STRING;
        case COLOR:
        case RGBA:
            return PropertyDef.PropertyValueType.COLOR;
        case FONT:
            return PropertyDef.PropertyValueType.FONT;
        default:
            return PropertyDef.PropertyValueType.OTHER;
        }
    }

    /**
     * Converts an EROM value to the CVOM value of the given type. A value that already is a CVOM
     * value is returned as it is; with no type, the type follows from the value's class.
     */
    public static VisuObject toVisuObject(PropertyDef.PropertyValueType type, Object value)
    {
        if (value == null || value instanceof VisuObject)
        {
            return (VisuObject) value;
        }
        if (type == null || type == PropertyDef.PropertyValueType.OTHER)
        {
            type = value instanceof Boolean ? PropertyDef.PropertyValueType.BOOLEAN
                    : value instanceof Integer ? PropertyDef.PropertyValueType.INTEGER
                    : value instanceof Number ? PropertyDef.PropertyValueType.DOUBLE
                    : value instanceof Color ? PropertyDef.PropertyValueType.COLOR
                    : PropertyDef.PropertyValueType.STRING;
        }
        switch (type)
        {
        case BOOLEAN:
            return VisuBool.valueOf(value instanceof Boolean ? ((Boolean) value).booleanValue()
                    : Boolean.valueOf(value.toString()).booleanValue());
        case INTEGER:
            return new VisuInteger(value instanceof Number ? ((Number) value).intValue()
                    : Integer.parseInt(value.toString().trim()));
        case DOUBLE:
            return new VisuDouble(value instanceof Number ? ((Number) value).doubleValue()
                    : Double.parseDouble(value.toString().trim()));
        case COLOR:
            return value instanceof Color ? toVisuColor((Color) value) : new VisuColor(value.toString());
        default:
            return new VisuString(value.toString());
        }
    }

    /**
     * Converts a CVOM value to its EROM value: Boolean, Integer, Double, String or Color. Other
     * values are returned as they are.
     */
    public static Object fromVisuObject(VisuObject value)
    {
        if (value instanceof VisuBool)
        {
            return Boolean.valueOf(((VisuBool) value).booleanValue());
        }
        if (value instanceof VisuInteger)
        {
            return Integer.valueOf(((VisuInteger) value).intValue());
        }
        if (value instanceof VisuDouble)
        {
            return Double.valueOf(((VisuDouble) value).doubleValue());
        }
        if (value instanceof VisuString)
        {
            return ((VisuString) value).getXmlValue();
        }
        if (value instanceof VisuColor)
        {
            return fromVisuColor((VisuColor) value);
        }
        if (value instanceof VisuRGBA)
        {
            VisuRGBA rgba = (VisuRGBA) value;
            return new Color(rgba.getRed(), rgba.getGreen(), rgba.getBlue(), rgba.getAlpha());
        }
        return value;
    }
}
