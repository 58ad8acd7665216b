package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.common.model.props.IPropertyChoice;
import com.torvevia.rebean.common.model.props.PropertyDef;
import com.torvevia.rebean.internal.util.Cmp;
import com.torvevia.rebean.internal.util.CollectionUtils;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.internal.xml.XmlUtilities;
import com.torvevia.rebean.wi.impl.reportspec.cache.CacheHelper;
import com.torvevia.rebean.wi.impl.reportspec.cache.XElementCache;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSReportStructure;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.ColorPaletteImpl;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.CustomColorPaletteImpl;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.CustomPaletteCache;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.LegacyPaletteHandler;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.ListUsedCustomPalettesHandler;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.RSVisualization;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.UpdatePaletteHandler;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.VizTypeConverter;
import com.torvevia.rebean.wi.impl.xml.parser.CustomPaletteParser;
import com.torvevia.rebean.wi.internal.rom.BasicVisitorHandler;
import com.torvevia.rebean.wi.internal.rom.IDocument;
import com.torvevia.rebean.wi.internal.rom.VisitorWithHandler;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.model.reportspec.visualization.IArea;
import com.torvevia.rebean.wi.model.reportspec.visualization.IColorPalette;
import com.torvevia.rebean.wi.model.reportspec.visualization.ICustomColorPalette;
import com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization;
import com.torvevia.rebean.wi.model.viewing.IDocumentOutput;
import com.torvevia.rebean.wi.model.viewing.IResourceInfo;
import com.torvevia.rebean.wi.model.viewing.ResourceReleaseMode;
import com.torvevia.rebean.wi.services.IColorPaletteService;
import com.torvevia.rebean.wi.services.IDocumentInstanceService;
import com.torvevia.rebean.wi.services.IPropertyService;
import com.torvevia.rebean.wi.services.IReportEngineOutputService;
import com.torvevia.rebean.wi.services.IReportSpecService;
import com.torvevia.rebean.wi.services.IResourceManagerService;
import com.torvevia.rebean.wi.toolbox.services.IVisualizationConfigurationService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;
import com.torvevia.sdk.core.server.internal.markup.xml.impl.Strings;
import com.torvevia.visualization.GraphicInstance;
import com.torvevia.visualization.VisualizationClient;
import com.torvevia.visualization.graphic.CustomValueProxy;
import com.torvevia.visualization.graphic.GraphicResourceProxy;
import com.torvevia.visualization.graphic.IGraphic;
import com.torvevia.visualization.graphic.IGraphicNode;
import com.torvevia.visualization.graphic.IProperty;
import com.torvevia.visualization.graphic.IRegion;
import com.torvevia.visualization.graphic.VisuColorPalette;
import com.torvevia.visualization.graphic.VisuObjectManager;
import com.torvevia.visualization.graphic.VisuObjectProxy;
import com.torvevia.visualization.graphic.VisuObjectProxyType;
import com.torvevia.visualization.graphic.VisuObjectType;
import com.torvevia.visualization.graphic.VisuString;
import com.torvevia.visualization.graphic.resource.GraphicResource;
import com.google.inject.Inject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Built-in palettes come from the visualization client's resources. Custom palettes live in a
 * cache on the report structure and are persisted as one XML resource per document.
 */
@SuppressWarnings("deprecation")
public class PaletteServiceImpl implements IColorPaletteService
{
   @Inject
   private final VisualizationServiceImpl vizService = null;
   /**
    * Name of the report-structure property that stores the id of the XML custom palette resource.
    */
   private static final String             PALETTE_RESOURCE_ID = "palette-resource";
   /**
    * Name given to the XML resource written by updateResource.
    */
   private static final String             RESOURCE_NAME       = "CustomPalettes";
   private Map<String, IColorPalette>      defaultPalettes;

   /*
    * (non-Javadoc)
    * @com.torvevia.rebean.wi.services.IColorPaletteService#
    * getDefaultPalettes()
    */
   public List<IColorPalette> getDefaultPalettes()
   {
      // A read-only copy in display order, since the map keeps insertion order.
      return (Collections.unmodifiableList(new ArrayList<IColorPalette>(getBuildInPalettes().values())));
   }

   private Map<String, IColorPalette> getBuildInPalettes()
   {
      // Built once per service instance and then reused. If the client returns no resources, an
      // empty map is cached and never rebuilt.
      if (defaultPalettes == null)
      {
         final VisualizationClient client = vizService.getVisualizationClient();
         final GraphicResource[] resources = client.getResources().getResources(VisuObjectType.COLORPALETTE);

         defaultPalettes = new LinkedHashMap<String, IColorPalette>();
         if (resources != null)
         {
            // Arrays.asList is a view over the array, so sorting the list also reorders the
            // returned resources array in place.
            final List<GraphicResource> resourcesList = Arrays.asList(resources);
            // This list sets the display order and is also the only set of ids kept. Resources
            // with any other id are dropped by the contains test below.
            final List<String> paletteOrder = Arrays.asList("SAP Standard 2011", "spectrum", "basic", "hue1", "hue2",
                  "hue3", "orange", "red", "blue", "green", "violet", "black&white");
            // Ids missing from paletteOrder get index -1 and sort before all listed ones. That is
            // harmless because the loop skips them.
            Collections.sort(resourcesList, new PaletteComparator(paletteOrder));

            ColorPaletteImpl p;
            for (final GraphicResource resource : resourcesList)
            {
               if (paletteOrder.contains(resource.getId()))
               {
                  final VisuColorPalette vcp = (VisuColorPalette) resource.getVisuObject();
                  p = (ColorPaletteImpl) VizTypeConverter.convert(vcp);
                  p.setID(resource.getId());
                  // The key is the resource id, so getDefaultPalette(id) and the RESOURCE proxy
                  // lookup both use the same id. For a duplicate id, the later palette replaces
                  // the value but keeps the first insertion position.
                  defaultPalettes.put(p.getID(), p);
               }
            }
         }
      }
      return defaultPalettes;
   }

   private class PaletteComparator implements Comparator<GraphicResource>
   {
      private final List<String> paletteOrder;

      public PaletteComparator(final List<String> paletteOrder)
      {
         this.paletteOrder = paletteOrder;

      }

      public int compare(final GraphicResource o1, final GraphicResource o2)
      {
         // Orders by position in paletteOrder. For example, "basic" has index 2 and "red" has
         // index 7, so "basic" comes first.
         return (Integer.valueOf(paletteOrder.indexOf(o1.getId())).compareTo(paletteOrder.indexOf(o2.getId())));
      }
   }

   /*
    * (non-Javadoc)
    * @com.torvevia.rebean.wi.services.IColorPaletteService#
    * getDefaultPalette(java.lang.String)
    */
   public IColorPalette getDefaultPalette(final String paletteID)
   {
      // Null for an id that is not a built-in palette.
      return (getBuildInPalettes().get(paletteID));
   }

   /*
    * (non-Javadoc)
    * @com.torvevia.rebean.wi.services.IColorPaletteService#
    * getDefaultPalette()
    */
   public IColorPalette getDefaultPalette()
   {
      // Same id as the first entry of paletteOrder. Null if the client has no resource with it.
      return getBuildInPalettes().get("SAP Standard 2011");
   }

   /**
    * Returns the palette of a visualization, null if the visualization does not
    * have a palette.
    */
   public IColorPalette getPalette(final IContext context, final IRSVisualization visualization)
   {
      // Null when the graphic definition names no palette region or property.
      final IProperty property = getPaletteProperty(context, visualization);
      if (property != null)
      {
         return (getPalette(visualization, property));
      }
      else
      {
         return null;
      }
   }

   /**
    * Returns the palette of a visualization, null if the visualization does not
    * have a palette.
    */
   public IColorPalette getPalette(final IRSVisualization visualization, final IProperty paletteProperty)
   {
      final VisuObjectProxy proxy = paletteProperty.getPropertyProxy();

      switch (proxy.getProxyType())
      {
         case RESOURCE:
         {
            final GraphicResourceProxy grp = (GraphicResourceProxy) proxy;
            // Null when the resource id is not among the built-in palettes.
            return (getBuildInPalettes().get(grp.getResourceID()));
         }
         case CUSTOM_VALUE:
         {
            // this means that the palette could be a constant palette
            // previously stored in a custom palette
            return (getCustomPalette(visualization, paletteProperty));
         }
         // Reading a CONSTANT palette can rewrite the property: it may be switched to a resource
         // proxy or migrated into a custom palette in the cache.
         case CONSTANT:
         {
            // here if it is a constant in the property so it can be a constant
            // set to the corporate type, we have to check if the corporate
            // theme is used or not.
            // if yes, we do nothing
            // if not, we have to try to match a build in palette and create a
            // resource proxy for the palette
            // if not, we migrate to a custom palette and set a custom palette
            // proxy in the property
            // TODO implementation must be reviewed this way the palette
            // representation is only a VisuColorPalette
            return getPaletteForConstantProxy(visualization, paletteProperty);
         }

         default:
            break;
      }

      return null;
   }

   private IColorPalette getPaletteForConstantProxy(final IRSVisualization visualization, final IProperty paletteProperty)
   {
      // get the constant palette ...
      final IColorPalette currentPalette = VizTypeConverter
            .convert((VisuColorPalette) paletteProperty.getPropertyValue());

      // ... and the corporate palette
      final IVisualizationConfigurationService visualizationConfigurationService = Core
            .getService(IVisualizationConfigurationService.class);
      final IColorPalette corporatePalette = visualizationConfigurationService
            .getCorporatePalette(null /* TODO context */, null /* TODO document */);

      // IColorPalette.equals decides the match here, while the other paths compare color arrays.
      // When no corporate palette is configured, the test against null is false and migration
      // proceeds.
      if (currentPalette.equals(corporatePalette))
      {
         return (corporatePalette);
      }
      else
      {
         // current palette is not the corporate palette so we have to check if
         // it is a build in or a custom palette

         final IColorPalette buildInPalette = getBuildInPalette(currentPalette);
         if (buildInPalette != null)
         {
            setPalette(visualization, paletteProperty, buildInPalette);
            return (buildInPalette);
         }
         else
         {
            // the palette is not a build in so it must be a custom palette
            // and we have to migrate it
            return (migrateCustomPalette(visualization, paletteProperty, currentPalette));
         }
      }

   }

   /**
    * Returns the build-in palette corresponding to the given palette.
    * 
    * @param palette palette
    * @return Returns null if palette is not a build-in palette.
    */
   private IColorPalette getBuildInPalette(IColorPalette palette)
   {
      List<IColorPalette> builtInPalettes = getDefaultPalettes();

      for (IColorPalette pal : builtInPalettes)
      {
         // Only colors are compared; names and ids are ignored. The first match in display order
         // wins.
         if (Cmp.equals(palette.getColors().toArray(), pal.getColors().toArray()))
         {
            return pal;
         }
      }

      return null;
   }

   /**
    * Returns the custom palette associated to the visualization and property
    * retrieved from the report specification.
    * 
    * @param visualization visualization
    * @param paletteProperty property containing the palette proxy
    * @return the custom palette
    */
   private ICustomColorPalette getCustomPalette(IRSVisualization visualization, IProperty paletteProperty)
   {
      final IPropertyService propertyService = Core.getService(IPropertyService.class);
      final com.torvevia.rebean.common.model.props.IProperty customProperty = propertyService
         .getCustomProperty(null, visualization, paletteProperty.getId());
      // The custom property value is the custom palette id. String.valueOf turns a null value into
      // the text "null", which is then used as the lookup id.
      String customPaletteId = String.valueOf(customProperty.getValue());

      // create a new custom palette
      ICustomColorPalette customPalette = Core.create(ICustomColorPalette.class);
      ((CustomColorPaletteImpl) customPalette).setID(customPaletteId);
      VisuObjectManager objectManager = getObjectManager(paletteProperty);
      // A new palette object is built from the object manager on every call. It is not the
      // instance held in the custom palette cache.
      IColorPalette cvomPalette = VizTypeConverter.convert((VisuColorPalette) objectManager
         .getCustomValue(customPaletteId, VisuObjectType.COLORPALETTE));
      customPalette.setColors(cvomPalette.getColors());
      // Names are stored beside the colors under the id plus "_Name". For example, id "p1" has its
      // name under "p1_Name". setPalettePropertyValue writes and removes the same pair of keys.
      customPalette.setName(objectManager.getCustomValue(customPaletteId + "_Name",
         VisuObjectType.STRING).toString());

      return customPalette;
   }

   private IProperty getPaletteProperty(final IContext context, final IRSVisualization visualization)
   {
      final GraphicInstance gi = vizService.getGraphicInstance(context, visualization);
      final String regionId = gi.getPublicGraphicDef().getColorPaletteRegionId();
      final String propertyId = gi.getPublicGraphicDef().getColorPalettePropertyId();

      // A graphic without a palette declares no region or property id for it.
      if (regionId == null || propertyId == null)
      {
         return (null);
      }
      final IProperty p = gi.getGraphic().getRegion(regionId).getProperty(propertyId);
      return (p);
   }

   /**
    * Returns true if a property proxy is a resource proxy or a custom value
    * proxy.
    */
   private boolean isResourceProxy(final IProperty property)
   {
      if (property == null)
      {
         return false;
      }
      final VisuObjectProxy proxy = property.getPropertyProxy();

      return ((proxy.getProxyType() != VisuObjectProxyType.CONSTANT));
   }

   /*
    * (non-Javadoc)
    * @see com.torvevia.rebean.wi.services.IColorPaletteService#
    * migrateCustomPalettes(com.torvevia.rebean.wi.model.reportspec.
    * visualization.IRSVisualization,
    * com.torvevia.visualization.GraphicInstance)
    */
   public void migrateCustomPalettes(IRSVisualization visualization, final GraphicInstance gi)
   {
      final IVisualizationConfigurationService vizConfigService = Core
            .getService(IVisualizationConfigurationService.class);
      final IColorPalette corporatePalette = vizConfigService.getCorporatePalette(null /* TODO context */,
            null /* TODO document */);
      final List<IProperty> paletteProperties = getPaletteProperties(gi);

      for (final IProperty property : paletteProperties)
      {
         VisuObjectProxy proxy = property.getPropertyProxy();
         // Only CONSTANT proxies are migrated. Properties with no proxy, a resource proxy or a
         // custom value proxy are left untouched.
         if (proxy != null && proxy.getProxyType().equals(VisuObjectProxyType.CONSTANT))
         {
            final IColorPalette palette = VizTypeConverter.convert((VisuColorPalette) property.getPropertyValue());

            // A constant equal to the corporate palette stays as it is. Others become a resource
            // proxy if a built-in has the same colors, and a custom palette otherwise.
            if (!arePalettesEquals(corporatePalette, palette))
            {
               final IColorPalette buildInPalette = getBuildInPalette(palette);

               if (buildInPalette != null)
               {
                  setPalette(visualization, property, buildInPalette);
               }
               else
               {
                  // Migrate current palette, aand create a custom palette if
                  // necessary
                  migrateCustomPalette(visualization, property, palette);
               }
            }
         }
      }
   }

   /**
    * Migrates a palette, and create a custom palette if necessary.
    * 
    * @param visualization visualization
    * @param property property containing the palette proxy
    * @param palette palette
    */
   private ICustomColorPalette migrateCustomPalette(IRSVisualization visualization, IProperty property,
         IColorPalette palette)
   {
      // Migrating a constant palette ...
      final CustomPaletteCache customPaletteCache = getCustomPaletteCache(visualization);
      // ... create a new custom palette
      ICustomColorPalette customColorPalette = Core.create(ICustomColorPalette.class);
      customColorPalette.setColors(palette.getColors());
      // The name is generated before the add. If the cache already holds the palette, this name is
      // discarded along with the new object.
      customColorPalette.setName(CustomPaletteCache.generatePaletteName(customPaletteCache));

      // ... add the new custom palette to the cache
      if (!customPaletteCache.addPalette(customColorPalette))
      {
         // The cache already had this palette. The property is pointed at the cached instance, so
         // no second custom palette is created for the same colors.
         customColorPalette = customPaletteCache.getCustomPalette(customColorPalette);
      }

      // ... and set the palette to the property
      setPalettePropertyValue(visualization, property, customColorPalette);

      // return the custom palette created or the
      // one that already exist in the cache;
      return customColorPalette;
   }

   /**
    * Returns every palette properties of a graphic instance. Iterates over the
    * properties tree and add the property to the list if this property contains
    * a color palette property.
    * 
    * @param gi graphic instance whose palette properties will be returned
    * @return the list of color palette properties
    */
   private List<IProperty> getPaletteProperties(GraphicInstance gi)
   {
      // The search starts below the root region's "Palette" property. That property itself is
      // never tested, only its descendants.
      final IRegion root = gi.getRegion("root");
      final IProperty paletteProperty = root.getProperty("Palette");
      final IProperty[] properties = paletteProperty.getProperties();
      List<IProperty> paletteProperties = new ArrayList<IProperty>();

      for (IProperty subProperty : properties)
      {
         getPaletteProperties(subProperty, paletteProperties);
      }

      return paletteProperties;
   }

   /**
    * Iterates over the property tree and add the property to the given list if
    * this property contains a color palette property
    * 
    * @param property property to check
    * @param paletteProperties list of palettes
    */
   private void getPaletteProperties(IProperty property, List<IProperty> paletteProperties)
   {
      // Pre-order: a palette property is added before its children, and its children are still
      // searched.
      if (isPaletteProperty(property))
      {
         paletteProperties.add(property);
      }

      IProperty[] properties = property.getProperties();
      for (IProperty subProperty : properties)
      {
         getPaletteProperties(subProperty, paletteProperties);
      }
   }

   /**
    * Tests if a property is a color palette property
    * 
    * @param property property to check
    * @return true if this property is a color palette property
    */
   private boolean isPaletteProperty(IProperty property)
   {
      // When a proxy exists, its object type decides, and the property definition type is not
      // consulted.
      if (property.getPropertyProxy() != null)
      {
         VisuObjectProxy proxy = property.getPropertyProxy();
         return proxy.getObjectType() == VisuObjectType.COLORPALETTE;
      }
      return property.getPropertyDef().getType() == VisuObjectType.COLORPALETTE;
   }

   /**
    * Create the palette in property or remove the palette if palette property
    * is null
    * 
    * @param visualization visualization
    * @param paletteProperty property containing the palette proxy
    * @param customPalette value set to the palette property
    */
   private void setPalettePropertyValue(IRSVisualization visualization, IProperty paletteProperty,
         ICustomColorPalette customPalette)
   {
      VisuObjectManager objectManager = getObjectManager(paletteProperty);
      final IPropertyService propertyService = Core.getService(IPropertyService.class);

      // Null means removal. Only the custom property and the stored values are cleared here;
      // setting the proxy or value is left to the caller.
      if (customPalette == null)
      {
         // Remove the custom palette
         final com.torvevia.rebean.common.model.props.IProperty customProperty = propertyService
            .getCustomProperty(null, visualization, paletteProperty.getId());
         if (customProperty != null)
         {
            String oldId = String.valueOf(customProperty.getValue());
            propertyService.setCustomProperty(null, visualization, paletteProperty.getId(), null);
            objectManager.removeCustomValue(oldId, VisuObjectType.COLORPALETTE);
            objectManager.removeCustomValue(oldId + "_Name", VisuObjectType.STRING);
         }
      }
      else
      {
         // Set the custom palette
         String paletteId = customPalette.getID();
         propertyService.setCustomProperty(null, visualization, paletteProperty.getId(), paletteId);
         objectManager.setCustomValue(paletteId, VizTypeConverter.convert(customPalette));
         // The customPalette name can be null, so we need to check first
         String paletteName = customPalette.getName();
         if (paletteName == null)
         {
            paletteName = "";
         }

         objectManager.setCustomValue(paletteId + "_Name", new VisuString(paletteName));
         CustomValueProxy paletteProxy = new CustomValueProxy(VisuObjectType.COLORPALETTE, paletteId);
         // The proxy is switched only after both custom values are stored under paletteId.
         paletteProperty.setPropertyProxy(paletteProxy);
      }
   }

   /**
    * Retrieve the VisuObjectManager for the graphic instance to which the the
    * palette property belongs
    * 
    * @param paletteProperty property containing the palette proxy
    * @return the object manager
    */
   private VisuObjectManager getObjectManager(IProperty paletteProperty)
   {
      // we need to get the graphic instance to get the custom value manager.
      IGraphicNode parent = paletteProperty.getParent();
      // Walks to the top node of the graphic tree. That node must be an IGraphic, or the cast
      // fails with ClassCastException.
      while (parent.getParent() != null)
      {
         parent = parent.getParent();
      }
      return ((IGraphic) parent).getObjectManager();
   }

   /**
    * Sets the palette on the palette property of the given visualization, if
    * the visualization has one.
    */
   public void setPalette(final IContext context, final IRSVisualization visualization, final IColorPalette palette)
   {
      final IProperty paletteProperty = getPaletteProperty(context, visualization);
      if (paletteProperty != null)
      {
         setPalette(visualization, paletteProperty, palette);
      }
   }

   /*
    * (non-Javadoc)
    * @see
    * com.torvevia.rebean.wi.services.IColorPaletteService#setPalette(
    * com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization
    * , com.torvevia.visualization.graphic.IProperty,
    * com.torvevia.rebean.wi.model.reportspec.visualization.IColorPalette)
    */
   public void setPalette(IRSVisualization visualization, IProperty paletteProperty, IColorPalette palette)
   {
      // Classification goes by id only: any palette whose id is a built-in key is stored as a
      // resource proxy, whatever its colors or type.
      final boolean isResourcePalette = ((palette.getID() != null) ? (getDefaultPalette(palette.getID()) != null) : (false));

      if (isResourcePalette)
      {
         final GraphicResourceProxy grp = new GraphicResourceProxy(VisuObjectType.COLORPALETTE, palette.getID());
         paletteProperty.setPropertyProxy(grp);
         // A resource proxy makes any custom value entries for this property obsolete, so they are
         // removed.
         setCustomPaletteProperty(visualization, paletteProperty, palette, false);
      }
      else if (palette instanceof ICustomColorPalette)
      {
         setCustomPaletteProperty(visualization, paletteProperty, palette, true);

         final IVisualizationConfigurationService vizConfigService = Core
               .getService(IVisualizationConfigurationService.class);

         // Set corporate palette if defined
         final IColorPalette corporatePalette = vizConfigService.getCorporatePalette(null /*
                                                                    * TODO
                                                                    * context
                                                                    */,
               null /* TODO document */);

         // if corporate palette exists
         // .. if the corporate palette is not used ...
         if (!arePalettesEquals(corporatePalette, palette))
         {
            // Colors equal to the corporate palette are not added to the document's custom palette
            // cache. The add result is ignored, so a duplicate is simply not added again.
            getCustomPaletteCache(visualization).addPalette((ICustomColorPalette) palette);
         }

      }
      else
      {
         // Neither built-in nor custom: the colors are written into the property as a constant
         // value, and custom entries are dropped.
         paletteProperty.setPropertyValue(VizTypeConverter.convert(palette));
         setCustomPaletteProperty(visualization, paletteProperty, palette, false);
      }

      // mark the visualization properties as dirty
      ((XElementCache) CacheHelper.getCache(Check.isInstanceOf(visualization, RSVisualization.class,
            "visualization").getWrapped())).getVisualizationCache().setPropertyDirty();
   }

   /**
    * Colors only. Both null gives true, and a null first palette with a non-null second gives
    * false.
    */
   private boolean arePalettesEquals(IColorPalette palette1, IColorPalette palette2)
   {
      if (palette1 == null)
      {
         return palette2 == null;
      }
      return Cmp.equals(palette1.getColors().toArray(), palette2.getColors().toArray());
   }

   /**
    * Add or remove a custom palette property to the given visualization
    * 
    * @param visualization visualization
    * @param paletteProperty property containing the palette proxy
    * @param palette value set to the palette property
    * @param isCustomPalette if true, add the palette the the visualization
    * property, otherwise remove the property.
    */
   private void setCustomPaletteProperty(IRSVisualization visualization, IProperty paletteProperty,
         IColorPalette palette, boolean isCustomPalette)
   {
      if (isCustomPalette)
      {
         setPalettePropertyValue(visualization, paletteProperty, (ICustomColorPalette) palette);
      }
      else
      {
         setPalettePropertyValue(visualization, paletteProperty, null);
      }
   }

   /*
    * (non-Javadoc)
    * @see
    * com.torvevia.rebean.wi.services.IColorPaletteService#getCustomPalettes
    * (com.torvevia.sdk.core.context.IContext,
    * com.torvevia.rebean.wi.model.engine.IDocumentInstance)
    */
   public List<ICustomColorPalette> getCustomPalettes(IContext context, IDocumentInstance document)
   {
      // This may load palettes from the XML resource or migrate legacy ones on first use. The
      // returned list is read-only.
      Check.isNotNull(context, "context");
      Check.isNotNull(document, "document");
      CustomPaletteCache customPaletteCache = getCustomPaletteCache(context, document);
      return CollectionUtils.unmodifiableList(customPaletteCache.getCustomPalettes());
   }

   /*
    * (non-Javadoc)
    * @see
    * com.torvevia.rebean.wi.services.IColorPaletteService#addCustomPalette
    * (com.torvevia.sdk.core.context.IContext,
    * com.torvevia.rebean.wi.model.engine.IDocumentInstance,
    * com.torvevia.rebean.wi.model.reportspec.visualization.ICustomColorPalette)
    */
   public boolean addCustomPalette(IContext context, IDocumentInstance document, ICustomColorPalette palette)
   {
      Check.isNotNull(context, "context");
      Check.isNotNull(document, "document");
      Check.isNotNull(palette, "palette");

      // If palette is a default palette, do not save it
      if (getBuildInPalette(palette) != null)
      {
         return false;
      }

      // get the custom palette cache
      CustomPaletteCache customPaletteCache = getCustomPaletteCache(context, document);
      // Only the in-memory cache changes here. The XML resource is written by updateResource.
      return customPaletteCache.addPalette(palette);
   }

   /*
    * (non-Javadoc)
    * @see
    * com.torvevia.rebean.wi.services.IColorPaletteService#updateCustomPalette
    * (com.torvevia.sdk.core.context.IContext,
    * com.torvevia.rebean.wi.model.engine.IDocumentInstance,
    * com.torvevia.rebean.wi.model.reportspec.visualization.ICustomColorPalette)
    */
   public void updateCustomPalette(IContext context, IDocumentInstance document, ICustomColorPalette palette)
   {
      Check.isNotNull(document, "document");
      Check.isNotNull(palette, "palette");

      // get the custom palette cache
      CustomPaletteCache customPaletteCache = getCustomPaletteCache(context, document);
      // The resource is flagged for rewriting before the references are updated, so updateResource
      // will persist the change.
      customPaletteCache.needUpdateResource();

      // find the old palette to update the palette references
      ICustomColorPalette oldPalette = customPaletteCache.getCustomPalette(palette.getID());

      // update custom color palettes
      updateCustomPaletteReferencesInRS(context, document, oldPalette, palette, false);
   }

   /**
    * Search for all visualisation which have references to the old palette and
    * replace them with the new one (or remove the reference).
    * 
    * @param context context
    * @param document document
    * @param oldPalette old palette
    * @param newPalette new palette
    * @param removeColorAssignment true if the color assigment to objects should
    * be removed (this is done in the case of a custom color palette deletion)
    */
   private void updateCustomPaletteReferencesInRS(IContext context, IDocumentInstance document,
         IColorPalette oldPalette, IColorPalette newPalette, boolean removeColorAssignment)
   {
      // create the new palette in place of the old one
      UpdatePaletteHandler handler = new UpdatePaletteHandler(context, document, oldPalette, newPalette,
            removeColorAssignment);
      visitRSWithHandler(context, document, handler);
   }

   /**
    * Returns the custom palette cache for the given context and document. If
    * the cache does not exists but an XML custom palette file is associated to
    * the document, the cache is created and the palettes are loaded from the
    * file. If the cache does not exists and if the palettes are stored in the
    * old way (i.e. old way to store the custom palette before the first
    * refactoring), then palettes are loaded from this old way and the cache is
    * created.
    * 
    * @param context context use to get the palettes
    * @param document document
    * @return the custom palette cache of the document.
    */
   private CustomPaletteCache getCustomPaletteCache(IContext context, IDocumentInstance document)
   {
      RSReportStructure reportSpec = getReportStructure(context, document);
      // Loading runs only while the cache is missing or unmerged. Once a merged cache exists, this
      // method just returns it.
      if (isPaletteResourceLoaded(reportSpec))
      {
         List<ICustomColorPalette> palettes = new ArrayList<ICustomColorPalette>(0);
         // if the xml resource does not exist, we were using the old way to
         // store the legacy custom palettes.
         if (!isPaletteResourceFileExists(context, document))
         {
            // In the legacy branch, palettes stays the empty list, so nothing read from an XML
            // resource is merged below.
            loadLegacyPalettes(context, document);
         }
         else
         {
            // the custom palettes have been migrated to
            // an xml file
            String resourceId = getCustomPaletteResourceId(context, document);
            palettes = getCustomPalettesFromResource(context, document, resourceId);
         }
         // processing our custom palette format.

         if (reportSpec.getCustomPaletteCache() == null)
         {
            reportSpec.setCustomPaletteCache(new CustomPaletteCache(palettes));
         }
         else
         {
            reportSpec.getCustomPaletteCache().mergeWith(palettes);
         }
      }

      return reportSpec.getCustomPaletteCache();
   }

   /**
    * Get the report structure for the context and document.
    * 
    * @param context context
    * @param document document
    * @return the report structure
    */
   private RSReportStructure getReportStructure(final IContext context, final IDocumentInstance document)
   {
      final IReportSpecService reportSpecService = Core.getService(IReportSpecService.class);
      return Check.isInstanceOf(
            reportSpecService.getReportStructure(context, document), RSReportStructure.class, "document");
   }

   /**
    * Test if the palettes of the report specification still have to be loaded
    * from the resource, i.e. there is no cache yet or it has not been merged
    * with the resource.
    * 
    * @param reportSpec report structure
    * @return true if the palettes have to be loaded
    */
   private boolean isPaletteResourceLoaded(RSReportStructure reportSpec)
   {
      // True means the palettes still have to be loaded, despite the method name. The condition
      // reduces to "no cache, or a cache not yet merged with the resource".
      return ((reportSpec.getCustomPaletteCache() == null) || (reportSpec.getCustomPaletteCache() != null && !reportSpec
         .getCustomPaletteCache().isMergedWithResource()));
   }

   /**
    * Get the custom palette cache object. The custom palette cache is located
    * at the reportstructure level. The new object is created if it does not
    * exist.
    * 
    * @param visualization visualization
    * @return the custom palette cache
    */
   private CustomPaletteCache getCustomPaletteCache(IRSVisualization visualization)
   {
      // Unlike the overload taking a context, this never reads the XML resource or legacy
      // palettes. It only ensures an empty cache exists.
      final IRSReportStructure structure = visualization.getStructure();
      final RSReportStructure reportSpec = Check.isInstanceOf(structure, RSReportStructure.class,
            "visualization");

      // get the cache
      CustomPaletteCache customPaletteCache = reportSpec.getCustomPaletteCache();
      if (customPaletteCache == null)
      {
         // create a new custom palette cache
         reportSpec.setCustomPaletteCache(new CustomPaletteCache());
      }
      return reportSpec.getCustomPaletteCache();
   }

   /*
    * (non-Javadoc)
    * @see
    * com.torvevia.rebean.wi.services.IColorPaletteService#removeCustomPalette
    * (com.torvevia.sdk.core.context.IContext,
    * com.torvevia.rebean.wi.model.engine.IDocumentInstance,
    * com.torvevia.rebean.wi.model.reportspec.visualization.ICustomColorPalette)
    */
   public boolean removeCustomPalette(IContext context, IDocumentInstance document, ICustomColorPalette palette)
   {
      Check.isNotNull(context, "context");
      Check.isNotNull(document, "document");

      // get the cache for custom palette
      CustomPaletteCache customPaletteCache = getCustomPaletteCache(context, document);
      // remove the palette from the cache
      if (customPaletteCache.removePalette(palette))
      {
         final IVisualizationConfigurationService vizConfigService = Core
               .getService(IVisualizationConfigurationService.class);

         IColorPalette newPalette = vizConfigService.getCorporatePalette(context, document);

         // if no corporate palette set use the default palette
         if (newPalette == null)
         {
            // Falls back to the first built-in palette. It is null if the visualization client
            // offers no resource with that id.
            newPalette = getDefaultPalette();
         }
         // True removes the color assignments, not only the palette reference, because the palette
         // no longer exists.
         updateCustomPaletteReferencesInRS(context, document, palette, newPalette, true);

         return true;
      }

      return false;
   }

   /*
    * (non-Javadoc)
    * @see
    * com.torvevia.rebean.wi.services.IColorPaletteService#removeUnusedCustomPalettes
    * (com.torvevia.sdk.core.context.IContext,
    * com.torvevia.rebean.wi.model.engine.IDocumentInstance)
    */
   public void removeUnusedCustomPalettes(IContext context, IDocumentInstance document)
   {
      Check.isNotNull(context, "context");
      Check.isNotNull(document, "document");

      // get the cache for custom palette
      CustomPaletteCache customPaletteCache = getCustomPaletteCache(context, document);

      ListUsedCustomPalettesHandler handler = new ListUsedCustomPalettesHandler(context, document);
      visitRSWithHandler(context, document, handler);
      List<ICustomColorPalette> usedCustomPalettes = handler.getUsedCustomPalettes();

      // Removal happens in a second pass, so the cache's list is not changed while it is being
      // iterated.
      List<ICustomColorPalette> palettesToRemove = new ArrayList<ICustomColorPalette>();
      for (ICustomColorPalette palette : customPaletteCache.getCustomPalettes())
      {
         // Usage is matched by id, not by colors.
         if (!containsPalette(usedCustomPalettes, palette.getID()))
            palettesToRemove.add(palette);
      }

      for (ICustomColorPalette palette : palettesToRemove)
      {
         customPaletteCache.removePalette(palette);
      }
   }

   /**
    * Test if a list of palettes contains a palette with a given Id
    * 
    * @param palettes the list of palette
    * @param paletteID the palette id
    * @return true if there is a palette with the specified id in the list.
    */
   private boolean containsPalette(List<ICustomColorPalette> palettes, String paletteID)
   {
      // An empty list gives false. Each palette id is cast to String and must be non-null.
      boolean containsPalette = false;
      for (ICustomColorPalette palette : palettes)
      {
         if (palette.getID().equals(paletteID))
         {
            containsPalette = true;
            break;
         }
      }
      return containsPalette;
   }

   /**
    * add a set of colorpalettes to the customPaletteCache
    */
   private void loadLegacyPalettes(IContext context, IDocumentInstance document)
   {
      IDocumentInstanceService doi = Core.getService(IDocumentInstanceService.class);
      Locale locale = doi.getDocumentLocale(context, document);

      IVisualizationConfigurationService vizConfigService = Core.getService(IVisualizationConfigurationService.class);
      IColorPalette palette = vizConfigService.getCorporatePalette(context, document);

      LegacyPaletteHandler handler = new LegacyPaletteHandler(context, document, locale, palette);
      visitRSWithHandler(context, document, handler);

      final IReportSpecService reportSpecService = Core.getService(IReportSpecService.class);
      final IRSReportStructure structure = reportSpecService.getReportStructure(context, document);
      final RSReportStructure reportSpec = Check.isInstanceOf(structure, RSReportStructure.class,
            "document");
      // After the legacy visit, a cache always exists, created or merged from an empty list.
      if (reportSpec.getCustomPaletteCache() == null)
      {
         reportSpec.setCustomPaletteCache(new CustomPaletteCache(new ArrayList<ICustomColorPalette>(0)));
      }
      else
      {
         reportSpec.getCustomPaletteCache().mergeWith(new ArrayList<ICustomColorPalette>(0));
      }
   }

   /**
    * visit the reportSpec document with the given visitor
    */
   private void visitRSWithHandler(IContext context, IDocumentInstance document, BasicVisitorHandler handler)
   {

      final IReportSpecService rsServ = Core.getService(IReportSpecService.class);
      RSReportStructure structure = Check.isInstanceOf(
            rsServ.getReportStructure(context, document), RSReportStructure.class, "document");
      IDocument romDoc = structure.getWrapped();
      VisitorWithHandler visitor = new VisitorWithHandler();
      visitor.getHandlers().add(handler);
      romDoc.accept(visitor);
   }

   /**
    * Get the custom palettes from the xml resource file.
    * 
    * @param context context
    * @param document document
    * @param resourceId the resource id of the palette resource file
    * @return the custom palettes, an empty list if none could be read
    */
   private List<ICustomColorPalette> getCustomPalettesFromResource(IContext context, IDocumentInstance document,
         String resourceId)
   {
      // If the document has no blob under this id, an empty list is returned. A parse error is
      // logged at ERROR level and also yields the empty list, so no saved palettes are loaded.
      Check.isNotNull(resourceId, "resourceId");

      final IReportEngineOutputService reos = Core.getService(IReportEngineOutputService.class);
      final IDocumentOutput output = reos.getBlob(context, document, resourceId);

      if (output != null)
      {
         final InputStream iStream = output.getInputStream();

         try
         {
            // parse the xml resource file
            CustomPaletteParser customPaletteParser = new CustomPaletteParser(new XmlReader(iStream));
            return customPaletteParser.parse();
         }
         catch (XmlException xe)
         {
            if (LOGGER.isEnabled(Level.ERROR))
            {
               LOGGER.log(Level.ERROR, xe.getMessage());
            }
         }
         finally
         {
            if (iStream != null)
            {
               try
               {
                  iStream.close();
               }
               catch (IOException ioe)
               {
                  // the stream was only read, nothing more to do
               }
            }
         }
      }

      return CollectionUtils.emptyList();
   }

   /**
    * Test if the report has a custom palette resource file
    */
   public boolean isPaletteResourceFileExists(IContext context, IDocumentInstance document)
   {
      String resourceId = getCustomPaletteResourceId(context, document);
      // Existence is decided only by a non-empty id stored in the report property. The blob itself
      // is not checked.
      if (Strings.isEmpty(resourceId))
      {
         return false;
      }
      return true;
   }

   /**
    * Get the resourceId of the custom palette resource file.
    * 
    * @param context context
    * @param document document
    * @return the resource id
    */
   private String getCustomPaletteResourceId(IContext context, IDocumentInstance document)
   {
      final com.torvevia.rebean.common.model.props.IProperty property = getCustomPaletteResourceProperty(
            context, document);

      // Null when the property or its value is missing. Otherwise the value is turned into text
      // with toString.
      if (property != null && property.getValue() != null)
      {
         return (property.getValue().toString());
      }
      return null;
   }

   /**
    * Get the reportspec property used to store the resourceId of the xml
    * resource file containing the custom palettes.
    * 
    * @param context context
    * @param document document
    * @return the resource id property
    */
   private com.torvevia.rebean.common.model.props.IProperty getCustomPaletteResourceProperty(IContext context,
         IDocumentInstance document)
   {
      final IReportSpecService reportSpecService = Core.getService(IReportSpecService.class);
      final IRSReportStructure structure = reportSpecService.getReportStructure(context, document);
      final IPropertyService propertyService = Core.getService(IPropertyService.class);
      return propertyService.getProperty(context,
            structure, new PropertyDef(PALETTE_RESOURCE_ID));
   }

   /**
    * set the resourceId of the xml custom palette resource file in the
    * reportstructure property store
    * 
    * @param context context
    * @param document document
    * @param resourceId resource id of the xml resource file
    */
   private void setCustomPaletteResourceId(IContext context, IDocumentInstance document, String resourceId)
   {
      Check.isNotEmpty(resourceId, "resourceId");
      // The resource id must begin with bores
      Check.isTrue(resourceId.startsWith("bores://"), (resourceId));
      final com.torvevia.rebean.common.model.props.IProperty property = getCustomPaletteResourceProperty(
            context, document);
      property.setValue(resourceId);
   }

   /**
    * Check if a default palette is used by the visualization, i.e. if one of
    * its palette properties has a resource proxy.
    * 
    * @param context context
    * @param visualization visualization
    * @return true if a default palette is used
    */
   public boolean useDefaultPalette(IContext context, IRSVisualization visualization)
   {
      Check.isNotNull(context, "context");
      GraphicInstance graphicInstance = vizService.getGraphicInstance(context, visualization);
      List<IProperty> paletteProperties = getPaletteProperties(graphicInstance);

      for (IProperty property : paletteProperties)
      {
         // Any palette property in the tree counts, including secondary palettes, not only the
         // primary one.
         if (property.getPropertyProxy() != null
               && property.getPropertyProxy().getProxyType() == VisuObjectProxyType.RESOURCE)
         {
            return true;
         }
      }

      return false;
   }

   /*
    * (non-Javadoc)
    * @see
    * com.torvevia.rebean.wi.services.IColorPaletteService#updateResource
    * (com.torvevia.sdk.core.context.IContext,
    * com.torvevia.rebean.wi.model.engine.IDocumentInstance)
    */
   public void updateResource(IContext context, IDocumentInstance document)
   {
      Check.isNotNull(context, "context");
      Check.isNotNull(document, "document");
      RSReportStructure reportSpec = getReportStructure(context, document);

      CustomPaletteCache customPaletteCache = reportSpec.getCustomPaletteCache();
      // Nothing is written unless a cache exists and has been flagged as changed.
      if ((customPaletteCache != null) && (customPaletteCache.isUpateResourceNeeded()))
      {
         String xmlPalettes = XmlUtilities.toString(customPaletteCache);

         byte[] bytePaletets = null;
         try
         {
            bytePaletets = xmlPalettes.getBytes("UTF-8");
         }
         catch (UnsupportedEncodingException e)
         {
            // TODO : throw an exeption ? : Never happen in UTF-8, but ...
            return;
         }

         final IResourceManagerService resourceService = Core.getService(IResourceManagerService.class);
         IResourceInfo resourceInfo = Core.create(IResourceInfo.class);
         resourceInfo.setName(RESOURCE_NAME);
         resourceInfo.setContent(new ByteArrayInputStream(bytePaletets));
         // The length is the UTF-8 byte count, not the string length: a palette name containing
         // "é" adds one char but two bytes, so the content length has to come from the byte array.
         resourceInfo.setContentLength(bytePaletets.length);
         resourceInfo.setContentType("text/xml");
         // MANUAL release mode is used for the palette resource.
         resourceInfo.setReleaseMode(ResourceReleaseMode.MANUAL);

         if (isPaletteResourceFileExists(context, document))
         {
            resourceService.updateResource(context, document, getCustomPaletteResourceId(context, document),
                  resourceInfo);
         }
         else
         {
            // First save: the resource manager issues the id, and it is recorded in the report
            // property so later calls take the update branch above.
            final String resourceId = resourceService.addResource(context, document, resourceInfo);
            setCustomPaletteResourceId(context, document, resourceId);
         }
         // The flag is cleared only after the add or update returned. If either call throws, the
         // cache stays flagged, so a later call writes the resource again.
         customPaletteCache.resourceUpdated();
      }
   }

   /*
    * (non-Javadoc)
    * @see
    * com.torvevia.rebean.wi.services.IColorPaletteService#getPalettes
    * (com.torvevia.sdk.core.context.IContext,
    * com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization
    * )
    */
   public List<com.torvevia.rebean.common.model.props.IProperty> getPalettes(final IContext context,
         final IRSVisualization visualization)
   {
      List<com.torvevia.rebean.common.model.props.IProperty> paletteProperties;
      final IArea rootArea = vizService.getRootArea(context, visualization);
      final IPropertyService propertyService = Core.getService(IPropertyService.class);

      paletteProperties = new ArrayList<com.torvevia.rebean.common.model.props.IProperty>();

      final com.torvevia.rebean.common.model.props.IProperty rootPaletteProperty = propertyService
            .getPropertyByDef(context, rootArea, new PropertyDef("Palette"));

      com.torvevia.rebean.common.model.props.IProperty property = propertyService
            .getPropertyByDef(context, rootArea, new PropertyDef("Palette/colorpalettemode"));

      // Mono is the default when no mode property exists. Any choice other than
      // "dualcolorpalettemode" also counts as mono.
      boolean isMonoPalette = true;
      if (property != null)
      {
         final IPropertyChoice propertyChoice = Check.isInstanceOf(property.getValue(),
               IPropertyChoice.class, "visualization");
         if ((propertyChoice.getID()).equals("dualcolorpalettemode"))
         {
            isMonoPalette = false;
         }
      }

      // Mono mode returns one property. Dual mode returns primary then secondary, in that order.
      if (isMonoPalette)
      {
         paletteProperties.add(propertyService.getPropertyByDef(context, rootPaletteProperty, new PropertyDef(
               "Palette/color-palette")));
      }
      else
      {
         paletteProperties.add(propertyService.getPropertyByDef(context, rootPaletteProperty, new PropertyDef(
               "Palette/colorpalettemode/primarycolorpalette")));
         paletteProperties.add(propertyService.getPropertyByDef(context, rootPaletteProperty, new PropertyDef(
               "Palette/colorpalettemode/secondarycolorpalette")));
      }

      return paletteProperties;
   }

   /*
    * (non-Javadoc)
    * @see com.torvevia.rebean.wi.services.IColorPaletteService#
    * getSupportedPalettes(com.torvevia.sdk.core.context.IContext,
    * com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization
    * )
    */
   public List<com.torvevia.rebean.common.model.props.IProperty> getSupportedPalettes(final IContext context,
         final IRSVisualization visualization)
   {
      final IArea rootArea = vizService.getRootArea(context, visualization);
      final IPropertyService propertyService = Core.getService(IPropertyService.class);

      final com.torvevia.rebean.common.model.props.IProperty property = propertyService.getPropertyByDef(
            context, rootArea, new PropertyDef("Palette"));

      // Unlike getPalettes, this keeps every palette-typed property under "Palette", whatever the
      // current mode.
      final List<com.torvevia.rebean.common.model.props.IProperty> properties = propertyService
            .getFlatProperties(context, property);
      List<com.torvevia.rebean.common.model.props.IProperty> paletteProperties = new ArrayList<com.torvevia.rebean.common.model.props.IProperty>();
      for (com.torvevia.rebean.common.model.props.IProperty subProperty : properties)
      {
         if (subProperty.getType().equals(IColorPalette.class))
         {
            paletteProperties.add(subProperty);
         }
      }
      return paletteProperties;
   }

   private static final ILogger LOGGER = LoggerFactory.getLogger(PaletteServiceImpl.class);

}
