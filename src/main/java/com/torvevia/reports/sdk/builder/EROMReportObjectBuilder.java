package com.torvevia.reports.sdk.builder;

import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.dranetor.reports.reportdefinition.FieldObject;
import com.dranetor.reports.reportdefinition.FontColourProperties;
import com.dranetor.reports.reportdefinition.GraphicObject;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.SubreportObject;
import com.dranetor.reports.reportdefinition.TextObject;
import com.dranetor.reports.reportdefinition.VisualizationObject;
import com.dranetor.sdk.occa.report.definition.ChartObject;
import com.dranetor.sdk.occa.report.definition.FontColor;
import com.dranetor.sdk.occa.report.definition.IFieldHeadingObject;
import com.dranetor.sdk.occa.report.definition.IFontColor;
import com.dranetor.sdk.occa.report.definition.IGraphicObject;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.definition.ISubreportObject;
import com.dranetor.sdk.occa.report.definition.ITextObject;
import com.dranetor.sdk.occa.report.definition.ObjectFormat;

/**
 * Builds the EROM report object for a JRC report object: field objects here, text objects and
 * field headings, graphic objects, cross-tabs, charts and subreports each through their own
 * builder. The common properties of report objects are copied by buildReportObject.
 */
public class EROMReportObjectBuilder extends EROMBuilderBase
{
    public static EROMReportObjectBuilder newBuilder(ReportDocument reportDocument)
    {
        return new EROMReportObjectBuilder(reportDocument);
    }

    private EROMReportObjectBuilder(ReportDocument reportDocument)
    {
        super(reportDocument);
    }

    /**
     * The EROM object for the report object; null for lines, boxes and the other objects that have
     * no EROM kind.
     */
    public IReportObject build(ReportObject reportObject)
    {
        if (reportObject instanceof FieldObject)
        {
            return buildFieldObject((FieldObject) reportObject);
        }
        if (reportObject instanceof TextObject)
        {
            return EROMTextObjectBuilder.build((TextObject) reportObject);
        }
        if (reportObject instanceof GraphicObject)
        {
            return EROMGraphicObjectBuilder.newBuilder(jrcReportDocument).build((GraphicObject) reportObject);
        }
        if (reportObject instanceof VisualizationObject)
        {
            EROMChartObjectBuilder chartBuilder = EROMChartObjectBuilder.newBuilder(jrcReportDocument);
            chartBuilder.setFetchReportInfoContext(fetchReportInfoContext);
            return chartBuilder.build((VisualizationObject) reportObject);
        }
        if (reportObject instanceof CrossTabObject)
        {
            EROMCrosstabObjectBuilder crossTabBuilder = EROMCrosstabObjectBuilder.newBuilder(jrcReportDocument);
            crossTabBuilder.setFetchReportInfoContext(fetchReportInfoContext);
            return crossTabBuilder.build((CrossTabObject) reportObject);
        }
        if (reportObject instanceof SubreportObject)
        {
            return EROMSubreportObjectBuilder.newBuilder(jrcReportDocument).build((SubreportObject) reportObject);
        }
        return null;
    }

    /**
     * The field object with the formula form and value type of its field, its field format, font
     * and colour.
     */
    private static IReportObject buildFieldObject(FieldObject fieldObject)
    {
        com.dranetor.sdk.occa.report.definition.FieldObject result = new com.dranetor.sdk.occa.report.definition.FieldObject();
        buildCommonProperties(fieldObject, result);
        ValueType valueType = fieldObject.getFieldDefinition().getBaseValueType();
        result.setDataSourceName(fieldObject.getFieldDefinition().getFormulaForm());
        result.setFieldValueType(JRCToEROMTypeUtility.convertToFieldValueType(valueType));
        result.setFieldFormat(EROMFieldObjectBuilder.buildFieldFormat(fieldObject.getFieldProperties(), fieldObject.getObjectProperties(), valueType));
        result.setFontColor(buildFontColor(fieldObject.getFontColour()));
        return result;
    }

    /**
     * The colour and the Java font of the font and colour properties; a font that they do not
     * hold stays the default one.
     */
    public static IFontColor buildFontColor(FontColourProperties fontColourProperties)
    {
        FontColor fontColor = new FontColor();
        if (fontColourProperties != null)
        {
            fontColor.setColor(fontColourProperties.getColour());
            if (fontColourProperties.getFont() != null)
            {
                fontColor.setFont(fontColourProperties.getFont().getFontDesc());
            }
        }
        return fontColor;
    }

    public static void buildReportObject(VisualizationObject visualizationObject, ChartObject chartObject)
    {
        buildCommonProperties(visualizationObject, chartObject);
    }

    public static void buildReportObject(GraphicObject graphicObject, IGraphicObject iGraphicObject)
    {
        buildCommonProperties(graphicObject, iGraphicObject);
    }

    public static void buildReportObject(SubreportObject subreportObject, ISubreportObject iSubreportObject)
    {
        buildCommonProperties(subreportObject, iSubreportObject);
    }

    public static void buildReportObject(TextObject textObject, IFieldHeadingObject iFieldHeadingObject)
    {
        buildReportObject(textObject, (ITextObject) iFieldHeadingObject);
    }

    /**
     * Copies the text object's common properties and gives it an object format; the text builder
     * then adds the alignment and the text.
     */
    public static void buildReportObject(TextObject textObject, ITextObject iTextObject)
    {
        buildCommonProperties(textObject, iTextObject);
        if (iTextObject.getFormat() == null)
        {
            iTextObject.setFormat(new ObjectFormat());
        }
    }

    /**
     * Copies what every report object has: its name, its bounds in its section and the section's
     * name.
     */
    static void buildCommonProperties(ReportObject reportObject, IReportObject iReportObject)
    {
        iReportObject.setName(reportObject.getName());
        TwipRect bounds = reportObject.getContentRect();
        if (bounds != null)
        {
            iReportObject.setLeft(bounds.left);
            iReportObject.setTop(bounds.top);
            iReportObject.setWidth(bounds.getWidth());
            iReportObject.setHeight(bounds.getHeight());
        }
        if (reportObject.getSection() != null)
        {
            iReportObject.setSectionName(reportObject.getSection().getName());
        }
    }
}
