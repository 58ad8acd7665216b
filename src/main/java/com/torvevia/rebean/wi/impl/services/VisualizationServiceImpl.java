/*
 * Connects the report model's visualization elements to the chart engine. It builds one shared
 * engine client on first use. For each visualization element it then creates or restores a graphic
 * instance and keeps it in a per-element cache, together with expression mappings, hidden axis
 * expressions and a client-ID generator. Almost every public method goes through
 * getGraphicInstance first, so that cache is filled on demand before feeds, status, templates,
 * data styles or type changes are read or applied. Type changes, template changes and settings
 * copies write the subtype and template name back onto the element and mark the cache dirty.
 * Engine runtime errors are rethrown as the framework's visualization exception.
 */
package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.wi.exception.VisualizationFrameworkExceptions.VisualizationFrameworkException;
import com.torvevia.rebean.wi.impl.reportspec.ROMObjectCombinationHelper;
import com.torvevia.rebean.wi.impl.reportspec.cache.CacheHelper;
import com.torvevia.rebean.wi.impl.reportspec.cache.XElementCache;
import com.torvevia.rebean.wi.impl.reportspec.datablock.axis.RSAxis;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaFormatter;
import com.torvevia.rebean.wi.impl.reportspec.datablock.formula.FormulaUtils;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSReportStructure;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.AreaImpl;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.DataStyleImpl;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.FeedHelper;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.HiddenExpression;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.IDGenerator;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.RSFeed;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.RSVisualization;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.TemplateManager;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.VisualizationCache;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.VisualizationDataContextImpl;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.VisualizationStatusImpl;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.VisualizationType;
import com.torvevia.rebean.wi.impl.xml.EnumLiteral;
import com.torvevia.rebean.wi.internal.rom.IDataContext;
import com.torvevia.rebean.wi.internal.rom.IDataExpression;
import com.torvevia.rebean.wi.internal.rom.IDataSpec;
import com.torvevia.rebean.wi.internal.rom.IPluginInfo;
import com.torvevia.rebean.wi.internal.rom.IPropertyValue;
import com.torvevia.rebean.wi.internal.rom.IXElement;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.model.reportspec.ReadingDirection;
import com.torvevia.rebean.wi.model.reportspec.visualization.IArea;
import com.torvevia.rebean.wi.model.reportspec.visualization.IColorPalette;
import com.torvevia.rebean.wi.model.reportspec.visualization.IDataStyle;
import com.torvevia.rebean.wi.model.reportspec.visualization.IFeed;
import com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization;
import com.torvevia.rebean.wi.model.reportspec.visualization.IStyleAssignmentMap;
import com.torvevia.rebean.wi.model.reportspec.visualization.IVisualizationDataContext;
import com.torvevia.rebean.wi.model.reportspec.visualization.IVisualizationStatus;
import com.torvevia.rebean.wi.model.reportspec.visualization.IVisualizationType;
import com.torvevia.rebean.wi.model.reportspec.visualization.OutputType;
import com.torvevia.rebean.wi.model.reportspec.visualization.RGBAColor;
import com.torvevia.rebean.wi.services.IColorPaletteService;
import com.torvevia.rebean.wi.services.IFormulaService;
import com.torvevia.rebean.wi.services.IVisualizationService;
import com.torvevia.rebean.wi.services.IVisualizationStyleService;
import com.torvevia.rebean.wi.toolbox.services.IVisualizationConfigurationService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.ContextParams;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.internal.service.CoreContext;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;
import com.torvevia.visualization.GraphicDescription;
import com.torvevia.visualization.GraphicInstance;
import com.torvevia.visualization.VisualizationClient;
import com.torvevia.visualization.VisualizationEngine;
import com.torvevia.visualization.common.exceptions.VisualizationRuntimeException;
import com.torvevia.visualization.dataexchange.DataContext;
import com.torvevia.visualization.dataexchange.DimensionLabelsContext;
import com.torvevia.visualization.dataexchange.MeasureValuesContext;
import com.torvevia.visualization.dataexchange.definition.DataContainer;
import com.torvevia.visualization.dataexchange.definition.DataDescriptor;
import com.torvevia.visualization.dataexchange.definition.DataStyle;
import com.torvevia.visualization.dataexchange.definition.DimensionLabels;
import com.torvevia.visualization.dataexchange.definition.MeasureValues;
import com.torvevia.visualization.feed.Feed;
import com.torvevia.visualization.feed.Feeder;
import com.torvevia.visualization.feed.definition.FeedDef;
import com.torvevia.visualization.fmtlibbridge.BoI18nFormatFactory;
import com.torvevia.visualization.graphic.FormulaProxy;
import com.torvevia.visualization.graphic.GraphicDef;
import com.torvevia.visualization.graphic.IGraphicDefNode;
import com.torvevia.visualization.graphic.IGraphicNode;
import com.torvevia.visualization.graphic.IProperty;
import com.torvevia.visualization.graphic.IRegion;
import com.torvevia.visualization.graphic.PropertyDef;
import com.torvevia.visualization.graphic.RegionDef;
import com.torvevia.visualization.graphic.StyleDef;
import com.torvevia.visualization.graphic.VisuColor;
import com.torvevia.visualization.graphic.VisuFont;
import com.torvevia.visualization.graphic.VisuObject;
import com.torvevia.visualization.graphic.VisuObjectProxyType;
import com.torvevia.visualization.graphic.VisuRGBA;
import com.torvevia.visualization.graphic.VisuTemplate;
import com.google.inject.Inject;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Apart from the shared engine client and two injected services, this object holds no mutable
 * state. Everything tied to one visualization lives in that element's visualization cache.
 */
public class VisualizationServiceImpl implements IVisualizationService {

    /**
     * Used only by getDataStyle, to report at INFO level that no data container is bound to an
     * expression.
     */
    private static final ILogger LOGGER = LoggerFactory
            .getLogger(VisualizationServiceImpl.class);

    /**
     * A single engine client shared by every instance of this service. It is volatile because
     * getVisualizationClient reads it outside the lock during double-checked creation, and the
     * volatile write publishes a fully configured client to other threads.
     */
    private static volatile VisualizationClient visualizationClient;

    /**
     * Injected by Guice. Asked for the corporate palette when getGraphicInstance builds a
     * brand-new graphic instance.
     */
    @Inject
    private IVisualizationConfigurationService vizConfigService;

    /**
     * Injected by Guice. Applies the corporate palette to a visualization whose graphic instance
     * was just created rather than restored.
     */
    @Inject
    private IColorPaletteService colorPaletteService;

    /**
     * Ten chart type IDs that isSupported rejects, so they never appear in the supported or
     * compatible type lists. Matching is exact string equality against the graphic description ID.
     */
    private final String[] notSupportedVizualisations = new String[] {
            "businessgraphics/multipie",
            "businessgraphics/multiradar",
            "businessgraphics/multi_bar",
            "businessgraphics/multi_line",
            "businessgraphics/multi_surface",
            "businessgraphics/multi_scatter",
            "businessgraphics/scatter_matrix",
            "businessgraphics/multi_bubble",
            "businessgraphics/multi_dual_bar",
            "businessgraphics/multi_dual_line" };

    /**
     * Wraps the data feeds of the visualization's graphic instance as report-level feeds. Only
     * feeds the feeder reports as visible are kept, with names and descriptions localized to the
     * context locale, and the returned list cannot be modified.
     */
    public List<IFeed> getFeeds(IContext context, IRSVisualization visualization)
    {
        Check.isNotNull(context, "context");
        Check.isNotNull(visualization, "visualization");
        // The implementation check runs before any engine work, so a visualization of another
        // implementation fails here and not inside RSFeed.
        RSVisualization viz = Check.isInstanceOf(visualization, RSVisualization.class, "visualization");

        // Locale from the context's shared data, used only to localize each feed's name and
        // description.
        Locale locale = (Locale) CoreContext.getSharedData(context, ContextParams.LOCALE);
        try {
            // On first use for this element this builds and caches a whole graphic instance, so
            // even a simple feed query can create a default chart.
            GraphicInstance gi = getGraphicInstance(context, visualization);
            Feeder feeder = gi.getFeeder();
            // Feed definitions come from FeedHelper's selection of data feeds for this instance;
            // the feeder then decides which of them are shown.
            List<FeedDef> feeds = FeedHelper.getInstance().getDataFeeds(gi);
            List<IFeed> rsfeeds = new ArrayList<IFeed>(feeds.size());
            for (FeedDef fd : feeds) {
                // Hidden feeds are skipped, so the result can be shorter than the list of feed
                // definitions.
                if (feeder.isFeedVisible(fd))
                {
                    // Each wrapper keeps the visualization and the engine feed definition, so
                    // later feed operations can reach both.
                    RSFeed rsFeed = new RSFeed(viz, fd, fd.getName(locale), fd.getDescription(locale));
                    rsfeeds.add(rsFeed);
                }
            }
            return Collections.unmodifiableList(rsfeeds);
        }
        catch (VisualizationRuntimeException vre) {
            // Engine runtime errors are wrapped in the framework exception type so callers handle
            // one exception family.
            throw ExceptionBuilder.make(VisualizationFrameworkException.class, vre);
        }
    }

    /**
     * Renders a preview of a chart type that is not bound to any report element. Returns the
     * rendered bytes as a stream, or null when the renderer produced nothing.
     */
    public InputStream getSampleVisualization(IContext context,
            IVisualizationType visualizationType,
            int width,
            int height,
            OutputType outputType,
            String template,
            ReadingDirection direction)
    {
        // Width and height must be positive. Zero or negative sizes fail here, before any template
        // or engine lookup.
        Check.isNotNull(context, "context");
        Check.isNotNull(visualizationType, "visualizationType");
        Check.isTrue(width > 0, "width");
        Check.isTrue(height > 0, "height");

        // A null or empty template name falls back to the configured default template.
        if (Strings.isEmpty(template)) {
            template = getDefaultTemplate();
        }
        // Treemap and heatmap previews always use the "flashyIcons" template, overriding both the
        // caller's choice and the default.
        if (visualizationType.getID().equals("businessgraphics/treemap") || visualizationType.getID().equals("businessgraphics/heatmap")) {
            template = "flashyIcons";
        }
        // An unknown template name yields null. The code then retries with the default template,
        // and throws the framework exception only if that one is missing too.
        VisuTemplate visuTemplate = TemplateManager.getInstance().getTemplate(template);
        if (visuTemplate == null) {
            visuTemplate = TemplateManager.getInstance().getTemplate(getDefaultTemplate());
            if (visuTemplate == null) {
                throw ExceptionBuilder.make(VisualizationFrameworkException.class);
            }
        }
        Locale locale = (Locale) CoreContext.getSharedData(context, ContextParams.LOCALE);
        // The sample instance is built from the type ID, size, resolved template and locale, with
        // null and zero for the remaining arguments. It is neither cached nor attached to any
        // report element.
        GraphicInstance gi = getVisualizationClient().getGraphicInstanceFactory().getSampleImage(visualizationType.getID(),
                width,
                height,
                visuTemplate,
                null,
                locale,
                0,
                null);

        // The root region's background becomes transparent, but only when this chart type defines
        // that property.
        IRegion r = gi.getGraphic().getRegion("root");
        if (r.getProperty("General/background-color") != null) {
            r.setPropertyValue("General/background-color", VisuColor.TRANSPARENT);
        }
        // Only a right-to-left direction changes the reading order. Any other value, including
        // null, keeps the template's order.
        setReadingOrientation(gi, direction);
        byte[] img = null;
        try {
            // The report model's output type is turned into its literal string and parsed by the
            // engine's own output type. Any failure while parsing or rendering becomes an
            // unchecked RuntimeException wrapping the cause.
            img = gi.makeGraph(com.torvevia.visualization.rendering.formats.OutputType.fromString(EnumLiteral.toStr(outputType))).render();
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
        // A null render result gives a null stream, not an empty one.
        if (img != null) {
            return new ByteArrayInputStream(img);
        }
        return null;
    }

    /**
     * Reads the "visualization.default.template" configuration property on every call, returning
     * "standard" when it is unset or empty. Later configuration changes are therefore picked up by
     * the next call.
     */
    private String getDefaultTemplate() {
        String defaultTemplate = Core.getConfigProperty("visualization.default.template");
        if (Strings.isEmpty(defaultTemplate)) {
            return "standard";
        }
        else {
            return defaultTemplate;
        }
    }

    /**
     * Returns the list of supported visualizations.
     * 
     * @param context
     *            The OF context.
     * 
     * @return The list of supported OF visualizations.
     */
    public List<IVisualizationType> getSupportedVisualizations(IContext context) {
        Check.isNotNull(context, "context");

        Locale locale = (Locale) CoreContext.getSharedData(context, ContextParams.LOCALE);

        try {
            VisualizationClient vizClient = getVisualizationClient();

            // Every graphic the engine client knows is scanned. A type is kept only when its
            // available output types value is not 32 and its ID is not on the unsupported list.
            List<GraphicDescription> allGraphics = vizClient.getGraphics();
            int size = allGraphics.size();
            List<IVisualizationType> types = new ArrayList<IVisualizationType>(size);
            for (int i = 0; i < size; i++) {
                GraphicDescription gd = allGraphics.get(i);
                if (gd.getAvailableOutputTypes() != 32 &&
                        isSupported(gd))
                {
                    // Name, description and category are localized to the context locale; the ID
                    // is stored as the engine reports it.
                    VisualizationType vt = new VisualizationType(gd.getName(locale),
                            gd.getDescription(locale),
                            gd.getId(),
                            gd.getCategory(locale));
                    types.add(vt);
                }
            }
            // The result is read-only. It keeps the engine's graphic order, minus the filtered
            // entries.
            return Collections.unmodifiableList(types);
        }
        catch (VisualizationRuntimeException vre) {
            throw ExceptionBuilder.make(VisualizationFrameworkException.class, vre);
        }
    }

    /**
     * @return The list of available VisuTemplates
     */
    public List<String> getTemplates() {
        // Delegates straight to the template manager's list of template names.
        return TemplateManager.getInstance().getTemplates();
    }

    /**
     * Turn the current visualization to the specified type.<br/>
     * The visualization is cleared and settings applied are lost.
     * 
     * @param context
     *            The OF context.
     * @param visualizationType
     *            The type of visualization we want to turn to.
     * @param visualization
     *            The visualization that we want to turn to the specified type.
     */
    public void turnTo(IContext context, IVisualizationType visualizationType, IRSVisualization visualization) {
        Check.isNotNull(context, "context");
        Check.isNotNull(visualizationType, "visualizationType");
        Check.isNotNull(visualization, "visualization");

        try {
            // The graphic instance is fetched first, so the element's cache exists before the
            // current type is read from it.
            GraphicInstance gi = getGraphicInstance(context, visualization);
            IVisualizationType currentType = getVisualizationType(context, visualization);
            // Turning to the type already in use returns at once, without touching the template,
            // feeds or cache flags.
            if (currentType.getID().equals(visualizationType.getID())) {
                return;
            }
            // The template snapshot must be taken before gi.turnTo. When a named template is
            // stored on the element, a copy of it is overlaid with the current chart's settings;
            // otherwise the current settings alone become the template.
            VisuTemplate template = getVisuTemplate(context, visualization);
            VisuTemplate finalTemplate = null;
            if (template != null) {
                // The copy is renamed "Rebean" so the overlay is applied to a copy and the
                // template held by the template manager is left as it was.
                finalTemplate = template.copy("Rebean", "Rebean");
                finalTemplate.update(gi.getGraphic().saveAsTemplate("", ""));
            }
            else {
                finalTemplate = gi.getGraphic().saveAsTemplate("", "");
            }
            RSVisualization viz = Check.isInstanceOf(visualization, RSVisualization.class, "visualization");
            // The engine changes the chart type first. The element's "subtype" property is then
            // set to the same ID so the two agree.
            gi.turnTo(visualizationType.getID());
            setSubTypePropertyOnXElement(visualization, visualizationType.getID());
            // Feeds are read after the turn, so they follow the new type's feed definitions.
            List<IFeed> feeds = getFeeds(context, visualization);
            // Within each feed, a formula equal to an earlier one in the same list is removed,
            // leaving each formula at most once per feed.
            removeDuplicateFormulas(feeds);
            VisualizationCache vCache = getVCache(viz.getWrapped());
            // Both dirty flags are set because the type change invalidates the data and property
            // state held by the cache.
            vCache.setDirty();
            vCache.setPropertyDirty();
            // back up and restore some structural properties
            // (like grid display, or display of axis)
            List<StructuralProperty> properties = getStructuralProperties(gi);
            gi.getGraphic().initFromTemplate(finalTemplate);
            for (StructuralProperty sp : properties) {
                gi.setPropertyValue(sp.areaId, sp.propId, sp.propValue);
            }

            // Axis contents are brought in line with the new feeds as the last step, once template
            // and structural properties are settled.
            FeedHelper.getInstance().updateAxis(context, visualization);
        }

        catch (VisualizationRuntimeException vre) {
            throw ExceptionBuilder.make(VisualizationFrameworkException.class, vre);
        }
    }

    /**
     * Compares every pair in each feed's expression list using the formula service's comparison,
     * called with false as its third argument. The later element of any match is removed in place.
     * After a removal j steps back so the element that moved into slot j is compared too. For
     * example, [A, B, A', A''] where A' and A'' match A: index 2 is removed, j returns to 2, then
     * A'' is removed, leaving [A, B].
     */
    private void removeDuplicateFormulas(List<IFeed> feeds) {
        IFormulaService fs = Core.getService(IFormulaService.class);
        for (IFeed feed : feeds) {
            List<IFormulaExpression> expressions = feed.getExpressions();
            for (int i = 0; i < expressions.size(); i++) {
                IFormulaExpression expr = expressions.get(i);
                for (int j = i + 1; j < expressions.size(); j++) {
                    if (fs.compareFormula(expr, expressions.get(j), false)) {
                        expressions.remove(j);
                        j--;
                    }
                }
            }
        }
    }

    /**
     * Returns the toolbox visualization client instance. It is used to create visualizations using the VisualizationFramework
     * 
     * @return the toolbox visualization client instance
     */
    public VisualizationClient getVisualizationClient() {
        // Double-checked creation. The first test keeps later calls lock-free. The second test,
        // inside the class lock, stops two threads that both saw null from building two clients.
        if (visualizationClient == null) {
            synchronized (VisualizationServiceImpl.class) {
                if (visualizationClient == null) {
                    // The client is fully configured, including the 0.75 default font resolution
                    // factor, before being assigned to the shared field. No thread can see a
                    // half-configured client.
                    VisualizationClient client = new VisualizationClient(VisualizationEngine.getInstance(), 4, null, new BoI18nFormatFactory());
                    client.setDefaultFontResolutionFactor(0.75);
                    visualizationClient = client;
                }
            }
        }
        return visualizationClient;
    }

    /**
     * Creates a graphic instance for the specified visualization.
     * 
     * @param context
     *            The OF context.
     * @param visualization
     *            The visualization for which we want to create a graphic instance.
     * 
     * @return A graphic instance for the specified visualization.
     */
    public GraphicInstance createGraphicInstance(IContext context, IRSVisualization visualization) {
        // The new instance is not cached here; getGraphicInstance stores it. Calling this method
        // directly gives a detached instance, but it still overwrites the element's subtype and
        // template name.
        GraphicInstance gi = null;
        try {
            // Every new instance starts as a vertical bar chart with the default template; another
            // type needs turnTo.
            String defaultChartType = "businessgraphics/vertical_bar";
            gi = getVisualizationClient().getGraphicInstanceFactory().getGraphicInstance(defaultChartType);
            TemplateManager.getInstance().applyTemplate(getDefaultTemplate(), gi);
            setSubTypePropertyOnXElement(visualization, defaultChartType);
            RSReportStructure rs = (RSReportStructure) visualization.getStructure();
            // The reading direction comes from the report structure's "reading-direction"
            // property. The structure must be an RSReportStructure for the cast to succeed.
            ReadingDirection readingDirection = (ReadingDirection) rs.getWrapped().getPropertyByName("reading-direction").getValue();
            setReadingOrientation(gi, readingDirection);
        }
        catch (VisualizationRuntimeException vre) {
            throw ExceptionBuilder.make(VisualizationFrameworkException.class, vre);
        }
        // The default template name is saved on the element only after the engine calls succeed.
        // This is why getTemplate on a fresh visualization returns that name.
        saveTemplate(visualization, getDefaultTemplate());
        return gi;
    }

    /**
     * Writes "right_to_left" to the root region's "General/reading_order" only for RTL. It never
     * writes left-to-right, so it cannot undo an earlier RTL setting on the same instance.
     */
    private void setReadingOrientation(GraphicInstance gi, ReadingDirection direction) {
        if (ReadingDirection.RTL.equals(direction)) {
            gi.getGraphic().setPropertyValue("root", "General/reading_order", "right_to_left");
        }
    }

    /**
     * Stores the engine chart type ID in the element's "subtype" property; used by both
     * createGraphicInstance and turnTo.
     */
    private void setSubTypePropertyOnXElement(IRSVisualization visualization, String chartType) {
        RSVisualization viz = Check.isInstanceOf(visualization, RSVisualization.class, "visualization");
        viz.getWrapped().setPropertyByName("subtype", chartType);
    }

    /**
     * Returns the graphic instance of the visualization. if none has been created yet, it creates one and returns it
     * 
     * @param context
     *            The OF context.
     * 
     * @param visualization
     *            The visualization for which we want to get the graphic instance.
     * @return the graphic instance of the visualization, or throws an exception if someting goes wrong
     */
    public GraphicInstance getGraphicInstance(IContext context, IRSVisualization visualization) {
        Check.isNotNull(visualization, "visualization");
        RSVisualization viz = Check.isInstanceOf(visualization,
                RSVisualization.class,
                "visualization");
        // The cache lives on the element's XElementCache. A null visualization cache means no
        // instance has been built for this element yet. Every branch below leaves the cache with
        // an instance and an ID generator.
        VisualizationCache vc = getVCache(viz.getWrapped());
        if (vc == null) {
            // first check if there is an associated RePlugin
            // if there is, use it
            // else, create graphicinstance
            vc = new VisualizationCache();
            ((XElementCache) CacheHelper.getCache(viz.getWrapped())).setVisualizationCache(vc);
            GraphicInstance gi = null;
            // A non-empty plugin data string holds the saved state of an earlier instance and is
            // read back as UTF-8 bytes. Engine or encoding failures become the framework
            // exception.
            IPluginInfo pi = viz.getPluginInfo();
            if (pi != null) {
                String pluginData = pi.getPluginData();
                if (!Strings.isEmpty(pluginData)) {
                    try {
                        gi = getVisualizationClient().getGraphicInstanceFactory().getGraphicInstance(new ByteArrayInputStream(pluginData.getBytes("UTF-8")));
                    }
                    catch (VisualizationRuntimeException vre) {
                        throw ExceptionBuilder.make(VisualizationFrameworkException.class, vre);
                    }
                    catch (UnsupportedEncodingException e) {
                        throw ExceptionBuilder.make(VisualizationFrameworkException.class, e);
                    }
                }
            }
            // Only a freshly created instance, not a restored one, is flagged dirty and given the
            // corporate palette, and the palette is applied only when one is configured.
            if (gi == null) {
                gi = createGraphicInstance(context, visualization);
                // The instance goes into the cache before the palette is set, so any later lookup
                // of this element's instance returns it.
                vc.setGraphicInstance(gi);
                vc.setDirty();
                vc.setPropertyDirty();
                // set the palette corp
                IColorPalette corpPalette = vizConfigService.getCorporatePalette(context, null);
                if (corpPalette != null) {
                    colorPaletteService.setPalette(context, visualization, corpPalette);
                }
            }
            else {
                vc.setGraphicInstance(gi);
            }
            // A "font-family" value on the element becomes the instance's default font: that
            // family, size 10.0, 0 as the third argument and black.
            IPropertyValue fontValue = viz.getWrapped().getPropertyByName("font-family");
            if (fontValue != null && fontValue.getValue() != null) {
                VisuFont vf = new VisuFont(fontValue.getValue().toString(), 10.0, 0, new VisuRGBA(0, 0, 0));
                gi.setDefaultValue(vf);
            }
            // When a data descriptor exists, the cache is filled from it. Each data container maps
            // to the formula of the data expression whose client ID is in its "data.bid" client
            // info.
            DataDescriptor dd = gi.getDataDescriptor();
            if (dd != null) {
                DataContainer[] containers = dd.getDataContainerList();
                // max tracks the highest ID seen among container IDs, data and title client IDs,
                // and the data spec's client IDs, so the ID generator starts past all of them. For
                // example, containers "3" and "5" with data.bid 7, title.bid 9 and a data spec
                // maximum of 12 give IDGenerator(13). A non-numeric ID throws
                // NumberFormatException.
                int max = -1;
                for (DataContainer container : containers) {
                    // update vcache with correct data container id
                    int dataContainerId = Integer.parseInt(container.getId());
                    if (dataContainerId > max) {
                        max = dataContainerId;
                    }
                    int dataID = Integer.parseInt(container.getClientInfo().getProperty("data.bid"));
                    IDataExpression expr = viz.getDataExpressionByClientId(dataID);
                    IFormulaExpression formulaExpression = FeedHelper.getExpression(expr);
                    // Data formulas are keyed by container ID in the cache; getDataStyle and
                    // getDestinationDataContainerId use that mapping in reverse.
                    vc.setExpression(dataContainerId, formulaExpression);
                    if (dataID > max) {
                        max = dataID;
                    }
                    // do the same thing for title
                    String sTitle = container.getClientInfo().getProperty("title.bid");
                    if (sTitle != null) {
                        int titleID = Integer.parseInt(sTitle);
                        IDataExpression titleExpr = viz.getDataExpressionByClientId(titleID);
                        IFormulaExpression titleFormula = FeedHelper.getExpression(titleExpr);
                        // The title formula is keyed by its own client ID, not by the container
                        // ID.
                        vc.setExpression(titleID, titleFormula);
                        if (titleID > max) {
                            max = titleID;
                        }
                    }

                }
                // getMaxClientIdDataContexts returns 0 when it finds nothing, so this step never
                // lowers max.
                int maxCID = getMaxClientIdDataContexts(visualization);
                if (maxCID > max) {
                    max = maxCID;
                }
                vc.setIDGenerator(new IDGenerator(max + 1));
                // Hidden dimensions are computed only after every container expression is in the
                // cache, because the check compares axis formulas against those expressions.
                checkForHiddenDimensions(viz, vc);
            }
            else {
                // Without a descriptor the generator starts from its own default, and no
                // expressions or hidden dimensions are recorded.
                vc.setIDGenerator(new IDGenerator());
            }
        }
        // On later calls this is reached directly and returns the cached instance, skipping
        // everything above.
        return vc.getGraphicInstance();
    }

    /**
     * Scans every expression of every data context in the element's data spec for its "client-id"
     * property and returns the largest value. Returns 0 when there is no data spec, no expression,
     * or only null IDs, and negative IDs never raise the result.
     */
    private int getMaxClientIdDataContexts(IRSVisualization visualization) {
        int max = 0;
        RSVisualization viz = Check.isInstanceOf(visualization, RSVisualization.class, "visualization");
        IDataSpec dataSpec = viz.getWrapped().getDataSpec();
        if (dataSpec != null) {
            List<IDataContext> contexts = dataSpec.getDataContextList();
            for (IDataContext context : contexts) {
                List<IDataExpression> expressions = context.getExpressionsList();
                for (IDataExpression expression : expressions) {
                    // Each expression must carry a "client-id" property whose value is an Integer
                    // or null.
                    Integer cid = (Integer) expression.getPropertyByName("client-id").getValue();
                    if (cid != null && cid > max) {
                        max = cid;
                    }
                }

            }
        }
        return max;
    }

    /**
     * For each axis of the element, every axis formula that is not bound to a data container in
     * the cache is recorded as hidden on that axis. The descriptor's client info properties can
     * supply saved feed IDs for such a formula; when no entry matches, a hidden expression without
     * feed IDs is used. Entries are appended to the cache's list.
     */
    public void checkForHiddenDimensions(RSVisualization viz, VisualizationCache cache) {
        DataDescriptor dd = cache.getGraphicInstance().getDataDescriptor();
        if (dd != null) {
            // check if hidden dimensions are present/have changed
            Map<String, String> map = dd.getClientInfo().getProperties();
            // The axis count comes from the wrapped element, while each axis object comes from the
            // visualization wrapper by the same index.
            for (int i = 0; i < viz.getWrapped().countAxis(); i++) {
                RSAxis axis = viz.getAxis(i);
                List<IFormulaExpression> axisExpression = axis.getExpressions();
                for (IFormulaExpression expr : axisExpression) {
                    if (!FeedHelper.getInstance().containsFormula(expr,
                            new ArrayList<IFormulaExpression>(cache.getDataContainerExpressions().values())))
                    {
                        HiddenExpression he = getHiddenExpression(expr, i, map);
                        if (he == null) {
                            he = new HiddenExpression(expr, i);
                        }
                        cache.getHiddenExpressions().add(he);
                    }

                }
            }
        }
    }

    /**
     * Finds the entry whose key is the formula's full XML string and parses its value as
     * "axisIndex;feedID;DVPFeedID". Map keys are unique, so at most one entry can match, and a
     * stored axis index different from axisIndex ends with null. For example, value "1;a;b" with
     * axisIndex 1 gives a hidden expression with feed ID "a" and DVP feed ID "b".
     */
    private HiddenExpression getHiddenExpression(IFormulaExpression expr, int axisIndex, Map<String, String> dataDescriptorClientInfoHolder) {
        HiddenExpression he = null;
        Set<Map.Entry<String, String>> entries = dataDescriptorClientInfoHolder.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            String xmlExpr = entry.getKey();
            // The formula's full XML string is rebuilt for every entry, although it depends only
            // on expr.
            if (!xmlExpr.equals(FormulaFormatter.getFullXmlString(expr))) {
                continue;
            }
            StringTokenizer st = new StringTokenizer(entry.getValue(), ";");
            // The first token must be an integer. When the axis matches, two more tokens must
            // follow, or nextToken throws NoSuchElementException.
            int axisIdx = Integer.parseInt(st.nextToken());
            if (axisIdx == axisIndex) {
                String feedID = st.nextToken();
                String DVPFeedID = st.nextToken();
                he = new HiddenExpression(expr, axisIndex, feedID, DVPFeedID);
                break;
            }
        }
        return he;
    }

    /**
     * Returns the template used by OF to generate the specified visualization.
     * 
     * @param context
     *            The OF context.
     * @param visualization
     *            The visualization for which we want to get the template.
     * 
     * @return The template used by OF to generate the specified visualization.
     */
    public String getTemplate(IContext context, IRSVisualization visualization) {
        Check.isNotNull(context, "context");
        Check.isNotNull(visualization, "visualization");
        // Called for its side effect. It ensures the instance exists, and creating one stores the
        // default template name, so a fresh visualization reports that name and not null.
        getGraphicInstance(context, visualization);
        RSVisualization viz = Check.isInstanceOf(visualization, RSVisualization.class, "visualization");
        IPropertyValue val = viz.getWrapped().getPropertyByName("cvom.template");
        if (val != null) {
            // Returns null only when the element has no "cvom.template" property; otherwise the
            // stored value is turned into a string.
            return val.getValue().toString();
        }
        return null;
    }

    /**
     * Applies a OF template to the specified visualization.
     * 
     * @param context
     *            The OF context.
     * @param visualization
     *            The visualization for which we want to set the template.
     * @param template
     *            The name of the template to set.
     */
    public void setTemplate(IContext context, IRSVisualization visualization, String template) {
        Check.isNotNull(context, "context");
        Check.isNotNull(visualization, "visualization");
        Check.isNotNull(template, "template");
        // The template is applied to the live instance first, then its name is stored on the
        // element, and finally the cache's property state is marked dirty so the change is picked
        // up.
        TemplateManager.getInstance().applyTemplate(template, getGraphicInstance(context, visualization));
        saveTemplate(visualization, template);
        getVCache(Check.isInstanceOf(
                visualization,
                RSVisualization.class,
                "visualization").getWrapped()).setPropertyDirty();
    }

    /**
     * Returns the visualization type currently used by the visualization engine.
     * 
     * @param context
     *            The OF context.
     * @param visualization
     *            The visualization for which we want to retrieve the visualization type.
     * 
     * @return The visualization type used by the visualization engine.
     */
    public IVisualizationType getVisualizationType(IContext context, IRSVisualization visualization) {
        Check.isNotNull(context, "context");
        Check.isNotNull(visualization, "visualization");
        VisualizationType vt = null;
        // A fresh type value is built from the current graphic's description on each call,
        // localized to the context locale. It is null only if no instance is returned.
        GraphicInstance gi = getGraphicInstance(context, visualization);
        if (gi != null) {
            Locale locale = (Locale) CoreContext.getSharedData(context, ContextParams.LOCALE);
            GraphicDescription gd = gi.getGraphic().getGraphicDescription();
            vt = new VisualizationType(gd.getName(locale),
                    gd.getDescription(locale),
                    gd.getId(),
                    gd.getCategory(locale));
        }
        return vt;
    }

    /**
     * Returns the compatible visualization for the specified visualization.
     * 
     * @param context
     *            The OF context.
     * @param visualization
     *            The visualization for which we want to get the compatible visualizations.
     * 
     * @return The list of the compatible visualization for the specified visualization.
     */
    public List<IVisualizationType> getCompatibleVisualization(IContext context, IRSVisualization visualization) {
        Check.isNotNull(context, "context");
        Check.isNotNull(visualization, "visualization");
        Locale locale = (Locale) CoreContext.getSharedData(context, ContextParams.LOCALE);
        // Possible graphics come from the instance itself, so the list depends on the chart's
        // current type and feeding. The same output-type and unsupported-ID filter as
        // getSupportedVisualizations is applied.
        GraphicDescription[] graphics = getGraphicInstance(context, visualization).getPossibleGraphics();
        List<IVisualizationType> types = new ArrayList<IVisualizationType>(graphics.length);
        for (GraphicDescription gd : graphics) {
            if (gd.getAvailableOutputTypes() != 32 &&
                    isSupported(gd))
            {
                types.add(new VisualizationType(gd.getName(locale),
                        gd.getDescription(locale),
                        gd.getId(),
                        gd.getCategory(locale)));
            }
        }
        return Collections.unmodifiableList(types);
    }

    /**
     * Return the root area of the specified visualization. return the root area of the specified visualization
     * 
     * @param context
     *            The OF context.
     * @param visualization
     *            The visualization we want the root area from.
     * @return The root area of the visualization
     */
    public IArea getRootArea(IContext context, IRSVisualization visualization) {
        Check.isNotNull(context, "context");
        Check.isNotNull(visualization, "visualization");
        GraphicInstance gi = getGraphicInstance(context, visualization);
        // The root area wraps the region definition taken from the graphic's public definition,
        // not a live region of the instance.
        RegionDef root = gi.getGraphic().getPublicGraphicDef().getRegionRoot();
        Locale uiLocale = (Locale) CoreContext.getSharedData(context, ContextParams.LOCALE);
        // The direct cast throws ClassCastException for a visualization that is not an
        // RSVisualization.
        return new AreaImpl(root, (RSVisualization) visualization, uiLocale);
    }

    /**
     * Returns the status of the visualization.
     * 
     * @param context
     *            The OF context.
     * @param visualization
     *            The visualization we want to know the status.
     * 
     * @return An object that describes the state of the visualization (i.e. Usable, Error, FullySpecified).
     */
    @SuppressWarnings("deprecation")
    public IVisualizationStatus getVisualizationStatus(IContext context, IRSVisualization visualization) {
        Check.isNotNull(context, "context");
        Check.isNotNull(visualization, "visualization");
        Locale locale = (Locale) CoreContext.getSharedData(context, ContextParams.LOCALE);
        // Each visible feed gets a status keyed by its feed definition ID. vizStatus stays null
        // until a feed error or the feeder's overall checks set it.
        Map<String, IVisualizationStatus.Status> feedsStatus = new HashMap<String, IVisualizationStatus.Status>();
        IVisualizationStatus.Status vizStatus = null;
        GraphicInstance gi = getGraphicInstance(context, visualization);
        Feeder feeder = gi.getFeeder();
        List<FeedDef> feedList = FeedHelper.getInstance().getDataFeeds(gi);
        for (FeedDef fd : feedList) {
            if (feeder.isFeedVisible(fd)) {
                // The checks run in order and later ones overwrite earlier ones: start fully
                // specified; an optional feed with nothing attached becomes usable; fewer
                // attachments than the minimum, or more than the maximum, becomes error. For
                // example, a mandatory feed with minimum 1 and no attachments ends as error and
                // forces the whole visualization to error.
                feedsStatus.put(fd.getId(),
                        IVisualizationStatus.Status.FULLY_SPECIFIED);

                // Counts the feeds currently attached under this definition ID; that count drives
                // every check below.
                Feed[] feeds = feeder.getCurrentDataFeed().findByDefId(fd.getId());
                if (!feeder.isFeedMandatory(fd) && feeds.length == 0) {
                    feedsStatus.put(fd.getId(), IVisualizationStatus.Status.USABLE);
                }
                if (feeder.getMinOccurence(fd) > feeds.length) {
                    feedsStatus.put(fd.getId(), IVisualizationStatus.Status.ERROR);
                    vizStatus = IVisualizationStatus.Status.ERROR;
                }
                if (feeder.getMaxOccurence(fd) < feeds.length) {
                    feedsStatus.put(fd.getId(), IVisualizationStatus.Status.ERROR);
                    vizStatus = IVisualizationStatus.Status.ERROR;
                }
            }

        }

        // Without a feed error, the overall status becomes usable when the feeder has its minimum
        // feeds, and is raised to fully specified when it has its expected feeds. If neither
        // holds, it stays null.
        if (vizStatus != IVisualizationStatus.Status.ERROR) {
            if (feeder.hasMinimumFeeds()) {
                vizStatus = IVisualizationStatus.Status.USABLE;
            }
            if (feeder.hasExpectedFeeds()) {
                vizStatus = IVisualizationStatus.Status.FULLY_SPECIFIED;
            }
        }

        // A feed currently holding the measure-names dimension is reported on the status as an
        // RSFeed, localized the same way as getFeeds.
        Feed measureAsDimensionFeed = feeder.getCurrentDataFeed().getFeed(DimensionLabels.MEASURENAMES_DIMENSION);

        VisualizationStatusImpl status = new VisualizationStatusImpl();
        status.setVisualizationStatus(vizStatus);
        status.setFeedsStatus(feedsStatus);
        if (measureAsDimensionFeed != null) {
            RSVisualization viz = Check.isInstanceOf(visualization, RSVisualization.class, "visualization");
            FeedDef fdef = measureAsDimensionFeed.getFeedDef();
            RSFeed rsFeed = new RSFeed(viz, measureAsDimensionFeed.getFeedDef(), fdef.getName(locale), fdef.getDescription(locale));
            status.setFeedWithMeasureAsDimension(rsFeed);
        }
        return status;
    }

    /**
     * Shows Measure Names as a Dimension on the specified feed.
     * 
     * @param context
     *            The OF context.
     * @param visualization
     *            The reference to the visualization to update.
     * @param feed
     *            The feed to use to show measure names as a dimension. Use null to hide measure names as dimension.
     */
    @Deprecated
    @SuppressWarnings("deprecation")
    public void showMeasureNamesAsDimension(IContext context, IRSVisualization visualization, IFeed feed) {
        Check.isNotNull(context, "context");
        Check.isNotNull(visualization, "visualization");
        GraphicInstance gi = getGraphicInstance(context, visualization);
        Feeder feeder = gi.getFeeder();
        // Any existing measure-names attachment is detached first, so after the call at most one
        // feed holds it. A null feed only detaches.
        Feed currentMNDFeed = feeder.getCurrentDataFeed().getFeed(DimensionLabels.MEASURENAMES_DIMENSION);
        if (currentMNDFeed != null) {
            feeder.detach(currentMNDFeed.getFeedDef().getId(), DimensionLabels.MEASURENAMES_DIMENSION);
        }
        if (feed != null) {
            // The new feed must accept measure names as a dimension, or the check fails before
            // anything is attached.
            Check.isTrue(feed.acceptMeasureNamesAsDimension(), "feed");
            feeder.attach(feed.getID(), DimensionLabels.MEASURENAMES_DIMENSION);
        }
    }

    /**
     * Stores the template name in the element's "cvom.template" property, which getTemplate reads
     * back.
     */
    private void saveTemplate(IRSVisualization visualization, String template) {
        RSVisualization viz = Check.isInstanceOf(
                visualization,
                RSVisualization.class,
                "visualization");
        viz.getWrapped().setPropertyByName("cvom.template", template);
    }

    /**
     * Turns the stored template name into a template object; null when no name is stored.
     */
    private VisuTemplate getVisuTemplate(IContext context, IRSVisualization visualization) {
        String templateName = getTemplate(context, visualization);
        if (templateName != null) {
            return TemplateManager.getInstance().getTemplate(templateName);
        }
        return null;
    }

    /**
     * Copy all of the graphic settings from the source visualization to the destination visualization.
     * 
     * @param context
     *            The OF context.
     * @param source
     *            The visualization with the graphic settings to copy.
     * @param destination
     *            The visualization where to copy the graphic settings.
     */
    public void copyGraphicSettings(IContext context, IRSVisualization source, IRSVisualization destination) {
        // The template name is carried over only when the source has one; otherwise the
        // destination keeps its own.
        String templateName = getTemplate(context, source);
        if (templateName != null) {
            saveTemplate(destination, templateName);
        }
        // Both instances are obtained, and built if needed, before copying. The source's whole
        // graphic state is saved as an unnamed template and used to reinitialize the destination.
        GraphicInstance giSource = getGraphicInstance(context, source);
        GraphicInstance giDest = getGraphicInstance(context, destination);
        VisuTemplate template = giSource.getGraphic().saveAsTemplate("", "");
        giDest.getGraphic().initFromTemplate(template);

        // copy also non standard one (formulas)
        List<IProperty> formulaProperties = getFormulaProperties(context, source);
        if (formulaProperties.size() > 0) {
            RSVisualization vizDest = Check.isInstanceOf(destination, RSVisualization.class, "destination");
            IDataSpec spec = vizDest.getWrapped().getDataSpec();
            if (spec != null) {
                RSVisualization vizSource = Check.isInstanceOf(source, RSVisualization.class, "source");
                IDataContext dataContext = ROMObjectCombinationHelper.addDataContext(spec, "PXFormulas");
                List<IDataExpression> dexpressions = dataContext.getExpressionsList();
                for (IProperty prop : formulaProperties) {
                    FormulaProxy proxy = (FormulaProxy) prop.getPropertyProxy();
                    // The proxy's formula text is the decimal client ID of a source data
                    // expression; non-numeric text throws NumberFormatException.
                    int dataExpressionId = Integer.parseInt(proxy.getFormula());
                    IDataExpression expr = vizSource.getDataExpressionByClientId(dataExpressionId);
                    if (expr == null) {
                        continue;
                    }
                    // find destination property
                    IProperty destProp = giDest.getGraphic().getProperty(prop.getDef().getRootParent().getId(), prop.getId());
                    if (destProp != null) {
                        // For example, source proxy "7" and next destination ID 13 give the
                        // destination property proxy "13" and a copied expression with client-id
                        // 13, so the destination's IDs stay separate from the source's.
                        int clientID = vizDest.getIDGenerator().getNextId();
                        FormulaProxy fp = new FormulaProxy(proxy.getObjectType(), String.valueOf(clientID));
                        destProp.setPropertyProxy(fp);

                        IDataExpression updatedDe = expr.copy(); // the copy gets a new client id
                        updatedDe.setPropertyByName("client-id", clientID);
                        dexpressions.add(updatedDe);
                    }
                }
            }
        }

        // Style assignments are copied after the graphic settings. The destination's property
        // state is marked dirty last.
        copyStyleAssignmentMap(context, source, destination);

        getVCache(Check.isInstanceOf(
                destination,
                RSVisualization.class,
                "visualization").getWrapped()).setPropertyDirty();
    }

    /**
     * Copy the style assigned to each data context between two same visualizations with the same feeding (in case of a crosstab paste
     * for example).
     * 
     * @param context
     *            The OF context.
     * @param source
     *            The visualization where to retrieve the data styles.
     * @param destination
     *            The visualization where to assign the data styles.
     */
    private void copyStyleAssignmentMap(IContext context, IRSVisualization source, IRSVisualization destination) {
        // The destination's color assignments are cleared first, so afterwards it holds only the
        // contexts that could be mapped. Each source data context is rebuilt on the destination by
        // turning every dimension-label and measure-value container ID into the destination
        // container that holds the same formula. A context is copied only when every container
        // maps and keeps the same design-view placement; otherwise it is skipped whole.
        IVisualizationStyleService vss = Core.getService(IVisualizationStyleService.class);
        IStyleAssignmentMap<RGBAColor> sourceColorMap = vss.getColorAssignmentMap(context, source);
        RSVisualization rsSource = Check.isInstanceOf(
                source,
                RSVisualization.class,
                "source");
        RSVisualization rsDest = Check.isInstanceOf(
                destination,
                RSVisualization.class,
                "destination");
        IStyleAssignmentMap<RGBAColor> destColorMap = vss.getColorAssignmentMap(context, destination);
        destColorMap.clearStyleAssignment();

        Iterator<IVisualizationDataContext> it = sourceColorMap.getIterator();
        FeedHelper fh = FeedHelper.getInstance();
        while (it.hasNext()) {
            VisualizationDataContextImpl vdc = (VisualizationDataContextImpl) it.next();
            DataContext dc = vdc.getWrapped();
            // Keys are destination container IDs as strings. Values are the dimension label
            // value's string form or the measure value as a string. For example, source container
            // 4 whose formula sits in destination container 6, with equal placement, adds the key
            // "6" with that value.
            Map<String, String> dataContextsElements = new HashMap<String, String>();
            boolean isDcNotFound = false;

            DimensionLabelsContext[] dimensionLabelsContexts = dc.getDimensionLabelsContexts();
            for (DimensionLabelsContext dimensionLabelsContext : dimensionLabelsContexts) {
                String dcId = dimensionLabelsContext.getDimensionLabels().getId();

                // The dimension-label container ID is parsed as an integer and translated through
                // the shared formula; -1 means the destination has no container for it.
                int destDcId = getDestinationDataContainerId(rsSource, rsDest, Integer.parseInt(dcId));
                if (destDcId == -1 || !fh.getDesignViewPlacement(rsSource, dcId).equals(
                        fh.getDesignViewPlacement(rsDest, String.valueOf(destDcId))))
                {
                    isDcNotFound = true;
                    // The first unmapped container ends the scan, and the measure values of this
                    // context are then not examined.
                    break;
                }
                else {
                    dataContextsElements.put(String.valueOf(destDcId), dimensionLabelsContext.getValue().toString());
                }
            }

            if (!isDcNotFound) {
                MeasureValuesContext[] measureValuesContexts = dc.getMeasureValuesContexts();
                for (MeasureValuesContext measureValuesContext : measureValuesContexts) {
                    String dcId = measureValuesContext.getMeasureValues().getId();
                    // Measure-value containers go through the same translation and placement check
                    // as dimension labels.
                    int destDcId = getDestinationDataContainerId(rsSource, rsDest, Integer.parseInt(dcId));
                    if (destDcId == -1 || !fh.getDesignViewPlacement(rsSource, dcId).equals(
                            fh.getDesignViewPlacement(rsDest, String.valueOf(destDcId))))
                    {
                        isDcNotFound = true;
                        break;
                    }
                    else {
                        dataContextsElements.put(String.valueOf(destDcId), String.valueOf(measureValuesContext.getValue()));
                    }
                }

                if (!isDcNotFound) {
                    // The style service builds the destination data context from the translated
                    // map, and that context receives the source context's assigned style.
                    IVisualizationDataContext visualizationDataContext = vss.createDataContext(context, destination, dataContextsElements);
                    destColorMap.setStyleAssignment(visualizationDataContext, sourceColorMap.getStyleAssignment(vdc));
                }
            }
        }
    }

    /**
     * Returns the destination data container id for a given formula expression, -1 if not found.
     * 
     * @param rsSource
     *            The XElement where to search the formula expression.
     * @param rsDest
     *            The XElement that contains the data container that mapped the formula expression.
     * @param sourceDcId
     *            The id of the formula expression in the source XElement.
     * @return The id of the data container mapped to the formula expression in the destination XElement.
     */
    private int getDestinationDataContainerId(RSVisualization rsSource, RSVisualization rsDest, int sourceDcId) {
        // The source container ID is used as a client ID to find the source data expression, whose
        // formula is then looked up in the destination's cache. The result stays -1 when no
        // expression or no formula is found.
        int destDcId = -1;
        IDataExpression dataExpression = rsSource.getDataExpressionByClientId(sourceDcId);
        if (dataExpression != null) {
            IFormulaExpression expr = FeedHelper.getExpression(dataExpression);
            if (expr != null) {
                // copyGraphicSettings builds the destination instance before this is reached, so
                // the destination's cache exists here.
                VisualizationCache vCache = getVCache(rsDest.getWrapped());
                destDcId = vCache.getDataContainerId(expr);
            }
        }
        return destDcId;
    }

    /**
     * Walks the source graphic from its root and returns each formula property once, in the order
     * it is met.
     */
    private List<IProperty> getFormulaProperties(IContext context, IRSVisualization visualization) {
        GraphicInstance gi = getGraphicInstance(context, visualization);
        List<IProperty> formulaProperties = new ArrayList<IProperty>();
        getFormulaProperties(gi.getGraphic(), formulaProperties);
        return formulaProperties;
    }

    /**
     * Depth-first walk. A property node is collected when its proxy is a formula proxy and it is
     * not already in the list, and its nested properties are visited either way. Region and
     * graphic nodes recurse into their children; other node types are ignored.
     */
    private void getFormulaProperties(IGraphicNode node, List<IProperty> formulaProperties) {
        IGraphicDefNode.GraphicDefNodeType type = node.getDef().getNodeType();
        if (type == IGraphicDefNode.GraphicDefNodeType.PROPERTY) {
            IProperty property = (IProperty) node;
            if (property.getPropertyProxy().getProxyType() == VisuObjectProxyType.FORMULA && !formulaProperties.contains(property)) {
                formulaProperties.add(property);
            }
            IProperty[] properties = property.getProperties();
            for (IProperty p : properties) {
                getFormulaProperties(p, formulaProperties);
            }
        }
        else if (type == IGraphicDefNode.GraphicDefNodeType.REGION || type == IGraphicDefNode.GraphicDefNodeType.GRAPHIC) {
            IGraphicNode[] nodes = node.getChildren();
            for (IGraphicNode gn : nodes) {
                getFormulaProperties(gn, formulaProperties);
            }
        }
    }

    /**
     * Linear scan over the unsupported list; returns false on the first exact ID match.
     */
    private boolean isSupported(GraphicDescription gd) {
        for (String id : notSupportedVizualisations) {
            if (gd.getId().equals(id)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true if this visualization supports MBCs (Multi Block Canvas).
     * 
     * @param context
     *            The OF context.
     * @param visualization
     *            The visualization to query
     * 
     */
    public boolean isMBCSupported(IContext context, IRSVisualization visualization) {
        // The current type's ID is compared against four fixed IDs. Any other type, or a null ID,
        // gives false.
        IVisualizationType type = getVisualizationType(context, visualization);
        String category = type.getID();
        if (category != null && (category.equals("businessgraphics/heatmap") ||
                category.equals("businessgraphics/treemap") ||
                category.equals("businessgraphics/tagcloud") ||
                category.equals("businessgraphics/waterfall")))
        {
            return true;
        }
        return false;
    }

    /**
     * Returns true if this visualization supports data styles.
     * 
     * @param context
     *            The OF context.
     * @param visualization
     *            The visualization to query
     */
    public boolean hasDataStyle(IContext context, IRSVisualization visualization) {
        // Building or fetching the instance comes first because only its graphic description holds
        // the current type ID.
        GraphicDescription gd = getGraphicInstance(context, visualization).getGraphic().getGraphicDescription();
        // hard coded list of visualization types that support data styles
        if (gd.getId().equals("businessgraphics/vertical_bar")) {
            return true;
        }

        if (gd.getId().equals("businessgraphics/horizontal_bar")) {
            return true;
        }

        if (gd.getId().equals("businessgraphics/dual_bar")) {
            return true;
        }

        if (gd.getId().equals("businessgraphics/line")) {
            return true;
        }

        if (gd.getId().equals("businessgraphics/dual_line")) {
            return true;
        }

        if (gd.getId().equals("businessgraphics/surface")) {
            return true;
        }

        if (gd.getId().equals("businessgraphics/combined_bar_line")) {
            return true;
        }

        if (gd.getId().equals("businessgraphics/dual_combined_bar_line")) {
            return true;
        }

        if (gd.getId().equals("businessgraphics/vertical_stacked_bar")) {
            return true;
        }

        if (gd.getId().equals("businessgraphics/vertical_stacked_100_bar")) {
            return true;
        }

        if (gd.getId().equals("businessgraphics/horizontal_stacked_bar")) {
            return true;
        }

        if (gd.getId().equals("businessgraphics/horizontal_stacked_100_bar")) {
            return true;
        }

        // Any other type falls back to isMBCSupported, so sixteen IDs qualify in all.
        return isMBCSupported(context, visualization);
    }

    /**
     * Returns the data style which is built from the values styled by the provided expression
     * 
     * @param context
     *            The OF context.
     * @param visualization
     *            The visualization to query
     * @param expression
     *            The expression that contains the values you want to style.
     */
    public IDataStyle getDataStyle(IContext context, IRSVisualization visualization, IFormulaExpression expression) {
        Check.isNotNull(context, "context");
        Check.isNotNull(visualization, "visualization");
        RSVisualization viz = Check.isInstanceOf(
                visualization,
                RSVisualization.class,
                "visualization");
        Check.isNotNull(expression, "expression");
        VisualizationCache vc = getVCache(viz.getWrapped());
        // The data container comes from the cache's formula mapping. -1 means no container is
        // bound to the expression; that case is logged at INFO and yields null.
        int dcId = vc.getDataContainerId(expression);
        if (dcId != -1) {
            GraphicInstance gi = getGraphicInstance(context, visualization);
            DataContainer dc = gi.getDataDescriptor().getDataContainerById(String.valueOf(dcId));
            String id;
            // The style definition name depends on the container kind: "MeasureValues" for measure
            // containers and "DimensionLabels" for any other.
            if (dc instanceof MeasureValues) {
                id = "MeasureValues";
            }
            else {
                id = "DimensionLabels";
            }

            try {
                // The graphic's definition must be a GraphicDef. Its style definition and the
                // container's current data style are wrapped together for the caller.
                StyleDef styleDef = ((GraphicDef) gi.getGraphic().getDef()).getStyle(id);
                DataStyle dataStyle = gi.getStyle(dc);
                return new DataStyleImpl(viz, styleDef, dataStyle);
            }
            catch (VisualizationRuntimeException vre) {
                throw ExceptionBuilder.make(VisualizationFrameworkException.class, vre);
            }
        }
        else if (LOGGER.isEnabled(Level.INFO)) {
            LOGGER.log(Level.INFO, "Could not find any DataContainer linked to this expression");
        }
        return null;
    }

    /**
     * Returns the visualization cache stored on the element's XElementCache, or null until
     * getGraphicInstance attaches one. The element's cache must be an XElementCache.
     */
    private static VisualizationCache getVCache(IXElement xelement) {
        return ((XElementCache) CacheHelper.getCache(xelement)).getVisualizationCache();
    }

    /**
     * Builds a dimension constant named "MeasureNamesAsDimension" in the structure's session; the
     * structure must be an RSReportStructure.
     */
    public IFormulaExpression getMeasureNamesAsDimension(IRSReportStructure structure) {
        RSReportStructure s = Check.isInstanceOf(structure, RSReportStructure.class, "structure");
        return FormulaUtils.createDimensionConstant(s.getWrapped().getSession(), "MeasureNamesAsDimension");
    }

    /**
     * Always returns 2; neither argument is read.
     */
    public int getMaxUsableDimensionalFeed(IContext context, IRSVisualization visualization)
    {
        return 2;
    }

    // backs up the structural properties that are reset
    // when a graph is turned to another type
    @SuppressWarnings("synthetic-access")
    private List<StructuralProperty> getStructuralProperties(GraphicInstance gi) {
        // Records each structural setting as its root region ID, property ID and current value, so
        // turnTo can reapply it after the graphic is reinitialized from a template.
        IProperty[] properties = gi.getGraphic().getStructuralSettings();
        List<StructuralProperty> structuralProperties = new ArrayList<StructuralProperty>(properties.length);
        for (IProperty sp : properties) {
            PropertyDef pdef = sp.getPropertyDef();
            structuralProperties.add(new StructuralProperty(pdef.getRootParent().getId(), pdef.getId(), sp.getPropertyValue()));
        }
        return structuralProperties;
    }

    /**
     * Read-only holder for one backed-up setting. As a non-static inner class, each instance also
     * keeps a reference to the service that created it.
     */
    class StructuralProperty {
        public final String areaId;

        public final String propId;

        public final VisuObject propValue;

        StructuralProperty(String regionId, String propertyId, VisuObject propertyValue) {
            this.areaId = regionId;
            this.propId = propertyId;
            this.propValue = propertyValue;
        }
    }

}
