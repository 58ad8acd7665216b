/*
 * Gives access to a visualization's style assignments (colors, markers and data-series styles) by
 * wrapping the maps held on its GraphicInstance, which each method obtains from the visualization
 * service. The persist method renders one report element as XML with its color map included. It
 * walks that XML to the colors block and turns each datacontext color and its dccontext id/value
 * pairs into a data context through createDataContext. It then records each pair in the color
 * assignment map. createDataContext resolves every id against the chart's data descriptor and
 * builds dimension-label or measure-value contexts from the values.
 */
package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.internal.xml.XmlEventType;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.wi.exception.CommunicationExceptions;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.DataSeriesStyleMapImpl;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.RSVisualization;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.StyleAssignmentMapImpl;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.VisualizationDataContextImpl;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.VisualizationManager;
import com.torvevia.rebean.wi.impl.viewing.views.html.XMLTags;
import com.torvevia.rebean.wi.impl.xml.EnumLiteral;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.model.reportspec.visualization.IDataSeriesStyleMap;
import com.torvevia.rebean.wi.model.reportspec.visualization.IDataSeriesStyles;
import com.torvevia.rebean.wi.model.reportspec.visualization.IMarker;
import com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization;
import com.torvevia.rebean.wi.model.reportspec.visualization.IStyleAssignmentMap;
import com.torvevia.rebean.wi.model.reportspec.visualization.IVisualizationDataContext;
import com.torvevia.rebean.wi.model.reportspec.visualization.RGBAColor;
import com.torvevia.rebean.wi.model.viewing.IDocumentOutput;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputProperties;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputSourceFactory;
import com.torvevia.rebean.wi.model.viewing.ReportEngineOutputFormat;
import com.torvevia.rebean.wi.model.viewing.ReportEnginePaginationMode;
import com.torvevia.rebean.wi.services.IReportEngineOutputService;
import com.torvevia.rebean.wi.services.IReportSpecService;
import com.torvevia.rebean.wi.services.IVisualizationService;
import com.torvevia.rebean.wi.services.IVisualizationStyleService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.AssertException;
import com.torvevia.visualization.GraphicInstance;
import com.torvevia.visualization.dataexchange.DataContext;
import com.torvevia.visualization.dataexchange.DimensionLabelsContext;
import com.torvevia.visualization.dataexchange.MeasureValuesContext;
import com.torvevia.visualization.dataexchange.definition.DataContainer;
import com.torvevia.visualization.dataexchange.definition.DataDescriptor;
import com.torvevia.visualization.dataexchange.definition.DimensionLabels;
import com.torvevia.visualization.dataexchange.definition.MeasureValues;
import com.torvevia.visualization.graphic.VisuColor;
import com.torvevia.visualization.graphic.VisuColorType;
import com.torvevia.visualization.graphic.VisuMarker;
import com.torvevia.visualization.graphic.VisuRGBA;
import com.torvevia.visualization.graphic.VisuStyles;
import com.torvevia.visualization.map.IConcurrentMap;
import com.torvevia.visualization.map.IVisuStyleMap;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisualizationStyleServiceImpl implements IVisualizationStyleService {

    /**
     * Holds no state; every method looks up the services it needs through Core on each call.
     */
    public VisualizationStyleServiceImpl() {
        super();
    }

    /**
     * Only visualization is checked here, not context. The service must really be
     * VisualizationServiceImpl and the visualization an RSVisualization, or the casts throw
     * ClassCastException.
     */
    public IStyleAssignmentMap<RGBAColor> getColorAssignmentMap(IContext context, IRSVisualization visualization) {
        Check.isNotNull(visualization, "visualization");
        VisualizationServiceImpl vizService = (VisualizationServiceImpl) Core.getService(IVisualizationService.class);
        GraphicInstance gi = vizService.getGraphicInstance(context, visualization);

        // When the graphic instance has no color map yet, one is created so the returned wrapper
        // always has a map to write assignments into.
        IConcurrentMap<VisuColor> colorMap = gi.getConcurrentColorMap();
        if (colorMap == null) {
            colorMap = gi.createConcurrentColorMap();
        }

        return new StyleAssignmentMapImpl<RGBAColor, VisuColor>(colorMap, (RSVisualization)visualization);
    }

    /**
     * Same lookup as the color map; the wrapper gets whatever getConcurrentMarkerMap returns, and
     * the same cast rules apply.
     */
    public IStyleAssignmentMap<IMarker> getMarkerAssignmentMap(IContext context, IRSVisualization visualization) {
        Check.isNotNull(context, "context");
        Check.isNotNull(visualization, "visualization");
        VisualizationServiceImpl vizService = (VisualizationServiceImpl) Core.getService(IVisualizationService.class);
        GraphicInstance gi = vizService.getGraphicInstance(context, visualization);

        // Unlike the color map, no marker map is created here when none exists.
        IConcurrentMap<VisuMarker> markerMap = gi.getConcurrentMarkerMap();

        return new StyleAssignmentMapImpl<IMarker, VisuMarker>(markerMap, (RSVisualization)visualization);
    }

    /**
     * {@inheritDoc}
     */

    @SuppressWarnings("deprecation")
    public boolean persistCurrentColorAssignmentMap(IContext context, IDocumentInstance document, String visualizationReference) {

        // Render the visualization as XML with its color map, then read the color assignments back from it.
        IReportEngineOutputProperties properties = Core.create(IReportEngineOutputProperties.class);
        // Asks for XML output in listing mode. The usemap and colormap switches make the rendered
        // object carry the xelementinfo colors block that is parsed below.
        properties.put("output.selected", EnumLiteral.toStr(ReportEngineOutputFormat.XML));
        properties.put("mode.selected", EnumLiteral.toStr(ReportEnginePaginationMode.LISTING));
        properties.put("xelement.xml.object.usemap", "yes");
        properties.put("xelement.xml.object.colormap", "yes");
        properties.put("output.format.xml.styledict.fontplatform", "html");
        properties.put("output.unit", "pixel");
        properties.put("output.format.xml.td.bandinfo", "yes");
        properties.put("output.format.xml.option.style", "1");
        properties.put("chart.outputimage.format", "png");
        properties.put("xelement.xml.object", "yes");
        properties.put("xelement.xml.object.usemap", "yes");
        properties.put("xelement.xml.object.usersupportedformat", "image/png");

        IReportEngineOutputService outputService = Core.getService(IReportEngineOutputService.class);

        IReportEngineOutputSourceFactory reportfact = Core.create(IReportEngineOutputSourceFactory.class);

        // The output source is the single report element named by visualizationReference, so the
        // XML holds one report and one xelement.
        IDocumentOutput output = outputService.getDocumentOutput(context, document, reportfact.createReportElementOutputSource(visualizationReference), properties, false);

        // Declared outside the try so the finally block can close it; it stays null if
        // getInputStream fails.
        InputStream stream = null;
        try {
            stream = output.getInputStream();
            XmlReader reader = new XmlReader(stream);

            // The first report element's rid later selects the report in the structure; without
            // one the method gives up with false.
            if (reader.readToStartElement(XMLTags.Namespace, "report") == false) {
                return false;
            }

            String rid_attribute = reader.getAttributeValue("rid");
            if (reader.readToStartElement(XMLTags.Namespace, "xelement") == false) {
                return false;
            }
            // The bid of the first xelement identifies the visualization inside that report. Both
            // ids go through Integer.parseInt below, so a missing or non-numeric value throws
            // instead of returning false.
            String bid_attribute = reader.getAttributeValue("bid");

            // This map collects the dccontext id/value pairs of the current datacontext group. A
            // repeated id keeps the last value read.
            Map<String, String> dataContextsElements = new HashMap<String, String>();

            if (reader.readToStartElement(XMLTags.Namespace, "xelementinfo") == false) {
                return false;
            }

            // Skip to the xelementinfo element that holds the colors
            while (true) {

                if (reader.hasNext() == false) {
                    break;
                }
                // Matches on local name only and stops on the first xelementinfo whose type is
                // colors. If the stream ends first the loop just breaks and the next read decides
                // the outcome.
                if (reader.getEventType() == XmlEventType.START_ELEMENT) {
                    if (reader.getName().equals("xelementinfo")) {
                        String type_attribute = reader.getAttributeValue("type");
                        if (type_attribute.equals("colors") == true) {
                            break;
                        }
                    }
                }
                reader.next();
            }

            // Leaves the reader on the first datacontext start element, so the loop below sees it
            // at once without advancing.
            if (reader.readToStartElement(XMLTags.Namespace, "datacontext") == false) {
                return false;
            }

            IReportSpecService rss = Core.getService(IReportSpecService.class);
            IRSReportStructure structure = rss.getReportStructure(context, document);
            // rid picks the report, bid the element within it; the element is cast to
            // IRSVisualization.
            IRSVisualization visualization = (IRSVisualization) structure.getReportByRID(Integer.parseInt(rid_attribute)).getReportElementByBID(Integer.parseInt(bid_attribute));

            IVisualizationStyleService vss = Core.getService(IVisualizationStyleService.class);
            // Assignments go through the color map obtained from the registered style service for
            // this visualization.
            IStyleAssignmentMap<RGBAColor> colorMap = vss.getColorAssignmentMap(context, visualization);

            // Each datacontext start element opens a group: its color is read, then the following
            // dccontext pairs are gathered until the next datacontext or the end of the colormap.
            // Other events just advance the reader.
            while (true) {

                if (reader.hasNext() == false) {
                    break;
                }

                if (reader.getEventType() == XmlEventType.START_ELEMENT) {
                    if (reader.getName().equals("datacontext")) {
                        String xmlColor = reader.getAttributeValue("color");
                        VisuColor color = new VisuColor(xmlColor);
                        VisuColorType colorType = color.getColorType();
                        // A single non-RGBA color ends the whole method with false; groups already
                        // stored before it stay in the color map.
                        if (colorType != VisuColorType.RGBA) {
                            return false;
                        }
                        VisuRGBA visurgba = (VisuRGBA) (Object) color.getColorContent();
                        // The alpha value is inverted between VisuRGBA and RGBAColor
                        RGBAColor rgba = new RGBAColor(visurgba.getRed(), visurgba.getGreen(), visurgba.getBlue(), 255 - visurgba.getAlpha());
                        // Cleared per group so pairs from the previous datacontext never leak into
                        // this one.
                        dataContextsElements.clear();
                        // Each datacontext needs at least one dccontext after it, otherwise the
                        // parse is abandoned with false.
                        if (reader.readToStartElement(XMLTags.Namespace, "dccontext") == false) {
                            return false;
                        }

                        while (true) {

                            if (reader.hasNext() == false) {
                                break;
                            }

                            if (reader.getEventType() == XmlEventType.START_ELEMENT) {
                                if (reader.getName().equals("dccontext")) {
                                    String id = reader.getAttributeValue("id");
                                    String value = reader.getAttributeValue("value");
                                    dataContextsElements.put(id, value);
                                }
                            }

                            // The reader is advanced before the checks, so the group ends exactly
                            // when the next event is a datacontext start or the colormap end.
                            reader.next();
                            if (reader.getEventType() == XmlEventType.START_ELEMENT) {
                                if (reader.getName().equals("datacontext")) {

                                    // Flushes the finished group and breaks back to the outer
                                    // loop, which is now positioned on the new datacontext and
                                    // reads its color. A group with no pairs stores nothing.
                                    if (dataContextsElements.isEmpty() == false) {
                                        IVisualizationDataContext vdd = vss.createDataContext(context, visualization, dataContextsElements);
                                        colorMap.setStyleAssignment(vdd, rgba);
                                    }
                                    break;
                                }
                            }
                            // Reaching the colormap end element is the only path that returns
                            // true; it first stores the last group, which no following datacontext
                            // would flush.
                            if (reader.getEventType() == XmlEventType.END_ELEMENT) {
                                if (reader.getName().equals("colormap")) {
                                    
                                    if (dataContextsElements.isEmpty() == false) {
                                        IVisualizationDataContext vdd = vss.createDataContext(context, visualization, dataContextsElements);
                                        colorMap.setStyleAssignment(vdd, rgba);
                                    }
                                    return true;
                                }
                            }
                        }
                    }
                } else {
                    reader.next();
                }
            }

        } catch (XmlException e) {
            // Malformed XML is reported as an invalid server response, with the parser error kept
            // as the cause.
            throw ExceptionBuilder.make(CommunicationExceptions.InvalidServerResponseException.class, e);
        } finally {
            // Runs on every exit, including the early false returns, so the output stream is
            // always released once obtained.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // Nothing more can be done if closing fails.
                }
            }
        }

        // Reached when the stream runs out before the colormap end; any assignments already set
        // are kept.
        return false;
    }

    /**
     * Follows the color map pattern: the style map is created on the graphic instance when absent,
     * and the same casts must hold.
     */
    public IDataSeriesStyleMap<IDataSeriesStyles> getDataSeriesStyleAssignmentMap(IContext context, IRSVisualization visualization) {
        Check.isNotNull(context, "context");
        Check.isNotNull(visualization, "visualization");
        VisualizationServiceImpl vizService = (VisualizationServiceImpl) Core.getService(IVisualizationService.class);
        GraphicInstance gi = vizService.getGraphicInstance(context, visualization);
        
        IVisuStyleMap<VisuStyles> map = gi.getVisuStyleMap();
        if (map == null) {
            map = gi.createVisuStyleMap();
        }
        
        return new DataSeriesStyleMapImpl<IDataSeriesStyles,VisuStyles>(map, (RSVisualization)visualization);
    }
    
    /**
     * Builds a data context from dccontext id/value pairs. Each id must name a data container in
     * the chart's data descriptor, otherwise an AssertException is thrown. The map must hold at
     * least one entry.
     */
    public IVisualizationDataContext createDataContext(IContext context, IRSVisualization visualization, Map<String, String> dataContextsElements) {

        Check.isNotNull(context, "context");
        Check.isNotNull(visualization, "visualization");
        Check.isNotNull(dataContextsElements, "dataContextsElements");
        Check.isTrue(dataContextsElements.size() > 0, "dataContextsElements");

        VisualizationServiceImpl vizService = (VisualizationServiceImpl) Core.getService(IVisualizationService.class);

        GraphicInstance gi = vizService.getGraphicInstance(context, visualization);
        DataDescriptor dataDescriptor = gi.getDataDescriptor();

        List<DimensionLabelsContext> dlContexts = new ArrayList<DimensionLabelsContext>();
        List<MeasureValuesContext> mvContexts = new ArrayList<MeasureValuesContext>();

        // Entries are handled in the map's iteration order, which for a HashMap is unspecified, so
        // the order of contexts inside each list is not the order of the XML.
        for (Map.Entry<String, String> entry : dataContextsElements.entrySet()) {

            DataContainer dc = dataDescriptor.getDataContainerById(entry.getKey());

            if (dc == null) {
                throw ExceptionBuilder.make(AssertException.class, new Serializable[] {"Could not find any formula that corresponds in the chart."});
            }

            // Every container that is not DimensionLabels is treated as MeasureValues; a container
            // of another type would fail the cast.
            if (dc instanceof DimensionLabels) {
                // The value is kept as a label string, and the second argument is always 0.
                dlContexts.add(new DimensionLabelsContext(entry.getValue(), 0, (DimensionLabels) dc));
            } else {
                // Values that are not numbers become NaN
                double value;
                try {
                    // For example {"d1":"France","m2":"12.5","m3":"n/a"} gives one label context
                    // and two measure contexts holding 12.5 and NaN.
                    value = Double.valueOf(entry.getValue());
                } catch (NumberFormatException nfe) {
                    value = Double.NaN;
                }
                mvContexts.add(new MeasureValuesContext(value, (MeasureValues) dc, null));
            }
        }

        // Measure contexts are passed first and label contexts second; either array may be empty.
        DataContext data_context = new DataContext(mvContexts.toArray(new MeasureValuesContext[] {}), dlContexts.toArray(new DimensionLabelsContext[] {}));
        
        // The raw data context is returned through VisualizationManager as a
        // VisualizationDataContextImpl, the form that the style maps accept.
        return VisualizationManager.getWrapper(VisualizationDataContextImpl.class, data_context);
    }
}
