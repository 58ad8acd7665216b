/*
 * Static helpers around a visualization graphic instance: they read, write and snapshot region
 * properties, serialize and clone graphics, attach data to feeds, and classify graphics by their
 * id strings. Property snapshots travel as sets of VisualizationProperty. getAllCurrentPropertySet
 * or getCurrentPropertySet read them, and applyPropertySet writes them back one at a time,
 * skipping regions the target graphic lacks. Serialization sets the expected visualization version
 * through VersionHelper before writing, and cloning is an uncompressed serialize and deserialize
 * round trip through the server's factory. Feed lookups walk the feeder's full feed definition
 * list and pick a feed id by container type, axis id and measure group id, returning "NONE" when
 * nothing fits. The class holds only static final fields, so it keeps no mutable state of its own.
 */
package com.dranetor.reports.reportdefinition;

import com.torvevia.reports.visualization.CVOMServer;
import com.torvevia.visualization.GraphicInstance;
import com.torvevia.visualization.GraphicInstanceFactory;
import com.torvevia.visualization.common.exceptions.VisualizationInternalException;
import com.torvevia.visualization.common.internal.VersionHelper;
import com.torvevia.visualization.common.internal.VisuVersion;
import com.torvevia.visualization.dataexchange.definition.DataContainer;
import com.torvevia.visualization.feed.Feed;
import com.torvevia.visualization.feed.Feeder;
import com.torvevia.visualization.feed.definition.DataContainerDef;
import com.torvevia.visualization.feed.definition.DataContainerType;
import com.torvevia.visualization.feed.definition.DataFeedDefinition;
import com.torvevia.visualization.feed.definition.FeedDef;
import com.torvevia.visualization.graphic.IRegion;
import com.torvevia.visualization.graphic.PropertyDef;
import com.torvevia.visualization.graphic.RegionDef;
import com.torvevia.visualization.graphic.VisuBool;
import com.torvevia.visualization.graphic.VisuColor;
import com.torvevia.visualization.graphic.VisuInteger;
import com.torvevia.visualization.graphic.VisuObject;
import com.torvevia.visualization.graphic.VisuString;
import com.dranetor.reports.common.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import org.apache.log4j.Logger;

public class CVOMUtils {
   private static final Logger logger = Logger.getLogger("com.dranetor.reports.reportdefinition.CVOMUtils");
   /**
    * Same text as the literal that getDimensionFeedDefID and getMeasureFeedDefID return when no
    * feed definition matches.
    */
   private static final String NoIDFeedID = "NONE";
   private static final String XYStyleFeedID = "PFJXYStyleFeed";
   private static final String GanttFeedID = "PFJGanttStyleFeed";
   private static final String OrganizationalFeedID = "HGOrgChartFeed";
   private static final String Axis1ID = "AA1";
   private static final String Axis2ID = "AA2";
   private static final String MeasureGroupIDPrefix = "MG";
   private static final String BGTreeMapFeedID = "TreeMapStyleFeed";
   private static final String BGTagCloudsFeedID = "TagCloudStyleFeed";
   private static final String BGHierarchyFeedID = "HierarchyStyleFeed";
   private static final String BGPieFeedID = "PieStyleFeed";
   private static final String BGRadarStyleFeedID = "RadarStyleFeed";
   private static final String PolarStyleFeedID = "PolarStyleFeed";
   private static final String ScatterStyleFeedID = "ScatterStyleFeed";
   private static final String MeasureValuePrefix = "MV";
   private static final String DataLabelPrefix = "DL";
   private static final String PieWithDepth = "businessgraphics/pie_with_depth";
   private static final String MultiPie = "businessgraphics/multipie";
   private static final String MultiRadar = "businessgraphics/multiradar";
   private static final String BoxPlot = "businessgraphics/boxplot";
   private static final String TagCloud = "businessgraphics/tagcloud";
   private static final String TreeMap = "businessgraphics/treemap";
   private static final String PFJBar = "pfjgraphics/bar";
   private static final String PFJLine = "pfjgraphics/line";
   private static final String PFJScatter = "pfjgraphics/scatter";
   private static final String PFJBubble = "pfjgraphics/bubble";
   private static final String LegendId = "root/legend";
   private static final String LegendItemId = "legenditem";
   /**
    * Passed to VersionHelper.setExpectedVersion at the start of every serializeGraphic call.
    */
   private static final VisuVersion PFJ_STANDARD_CVOM_VERSION = new VisuVersion("3.2");

   public static void setProperty(GraphicInstance graphicInstance, String elementID, String propertyID, String valueString) {
      setProperty(graphicInstance, elementID, propertyID, (VisuObject)(new VisuString(valueString)));
   }

   public static void setProperty(GraphicInstance graphicInstance, String elementID, String propertyID, Integer valueInteger) {
      setProperty(graphicInstance, elementID, propertyID, (VisuObject)(new VisuInteger(valueInteger)));
   }

   /**
    * Resolves the element and property through the public graphic definition, then writes with the
    * ids taken from those definitions. An unknown element or property is ignored without error.
    */
   public static void setProperty(GraphicInstance graphicInstance, String elementID, String propertyID, VisuObject valueString) {
      RegionDef region = graphicInstance.getPublicGraphicDef().getRegion(elementID);
      if (region != null) {
         PropertyDef property = region.getProperty(propertyID);
         if (property != null) {
            graphicInstance.getGraphic().setPropertyValue(region.getId(), property.getId(), valueString);
         }
      }

   }

   public static void setColorProperty(GraphicInstance graphicInstance, String elementID, String propertyID, int red, int green, int blue, int alpha) {
      setProperty(graphicInstance, elementID, propertyID, (VisuObject)(new VisuColor(red, green, blue, alpha)));
   }

   /**
    * Stores binary data as Base64 text, so it can live in a string-typed property.
    */
   public static void encodeBytesToVisuStringProperty(GraphicInstance graphicsOM, String elementID, String propertyID, byte[] bytes) {
      graphicsOM.setPropertyValue(elementID, propertyID, new VisuString(Base64.EncodeBinaryData(bytes)));
   }

   /**
    * Starts at each top-level region and recurses through child region definitions and nested
    * property definitions. Only properties whose current value is non-null are collected, each
    * with a null final argument.
    */
   public static Set<VisualizationProperty> getAllCurrentPropertySet(GraphicInstance graphicInstance) {
      Set<VisualizationProperty> properties = new HashSet<>();
      IRegion[] regions = graphicInstance.getGraphic().getRegions();

      for (IRegion region : regions) {
         addProperties(graphicInstance, properties, region.getRegionDef());
      }

      return properties;
   }

   /**
    * Recurses into child regions first, so descendants are visited before this region's own
    * properties.
    */
   private static void addProperties(GraphicInstance graphicInstance, Set<VisualizationProperty> properties, RegionDef region) {
      for (RegionDef childRegion : region.getRegions()) {
         addProperties(graphicInstance, properties, childRegion);
      }

      PropertyDef[] propertyDefs = region.getProperties();

      for (PropertyDef propertyDef : propertyDefs) {
         addProperties(graphicInstance, properties, region, propertyDef);
      }

   }

   /**
    * Property definitions can nest, so each one is read and then its children are walked under the
    * same region id.
    */
   private static void addProperties(GraphicInstance graphicInstance, Set<VisualizationProperty> properties, RegionDef region, PropertyDef property) {
      String regionID = region.getId();
      String propertyID = property.getId();
      VisuObject value = graphicInstance.getPropertyValue(regionID, propertyID);
      if (value != null) {
         properties.add(new VisualizationProperty(regionID, propertyID, value, (String)null));
      }

      PropertyDef[] propertyDefs = property.getProperties();

      for (PropertyDef propertyDef : propertyDefs) {
         addProperties(graphicInstance, properties, region, propertyDef);
      }

   }

   /**
    * Re-reads each requested property from the graphic. Entries whose region or value is missing,
    * or whose lookup throws, are dropped rather than kept with stale values, so the result can be
    * smaller than the input.
    */
   public static Set<VisualizationProperty> getCurrentPropertySet(GraphicInstance graphicInstance, Set<VisualizationProperty> properties) {
      Set<VisualizationProperty> returnProperties = new HashSet<>();

      for (VisualizationProperty property : properties) {
         VisualizationProperty returnProperty = getCurrentProperty(graphicInstance, property);
         if (returnProperty != null) {
            returnProperties.add(returnProperty);
         }
      }

      return returnProperties;
   }

   /**
    * A null propertyId means the region's own value is wanted instead of a named property. Returns
    * null when the region or the named value is absent, or when the library throws
    * VisualizationInternalException, which is logged at info level.
    */
   public static VisualizationProperty getCurrentProperty(GraphicInstance graphicsOM, VisualizationProperty property) {
      try {
         IRegion currentRegion = graphicsOM.getGraphic().getRegion(property.regionId);
         if (currentRegion == null) {
            return null;
         } else {
            VisuObject value;
            if (property.propertyId != null) {
               if (currentRegion.getPropertyValue(property.propertyId) == null) {
                  return null;
               }

               value = currentRegion.getPropertyValue(property.propertyId);
            } else {
               value = currentRegion.getValue();
            }

            return new VisualizationProperty(property.regionId, property.propertyId, value, (String)null);
         }
      } catch (VisualizationInternalException e) {
         logger.info("Could not find visualization attribute : " + property, e);
         return null;
      }
   }

   /**
    * Order of application follows the set's iteration order. A failing entry is logged inside
    * setProperty and does not stop the rest.
    */
   public static void applyPropertySet(GraphicInstance graphicsOM, Set<VisualizationProperty> properties) {
      for (VisualizationProperty prop : properties) {
         setProperty(graphicsOM, prop);
      }

   }

   /**
    * Writes a snapshot entry back. A null entry or a region the graphic lacks is skipped quietly.
    */
   public static void setProperty(GraphicInstance graphicsOM, VisualizationProperty prop) {
      try {
         if (prop == null) {
            return;
         }

         IRegion currentRegion = graphicsOM.getGraphic().getRegion(prop.regionId);
         if (currentRegion == null) {
            return;
         }

         // Entries with a property id and a value go to that named property. Everything else is
         // treated as the region's own boolean value, matching the read side, where a null
         // propertyId returns the region value.
         if (prop.propertyId != null && prop.value != null) {
            currentRegion.setPropertyValue(prop.propertyId, prop.value);
         } else {
            currentRegion.setValue((VisuBool)prop.value);
         }
      } catch (VisualizationInternalException e) {
         logger.info("Could not apply visualization property value : " + prop, e);
      }

   }

   /**
    * Returns the graphic as bytes, optionally deflate-compressed. The caller must pass the same
    * compressed flag to deserializeGraphic.
    */
   public static byte[] serializeGraphic(GraphicInstance gi, boolean compressed, boolean withFeed) {
      // 5000 is only the initial buffer capacity, and the stream grows as needed.
      ByteArrayOutputStream bytes = new ByteArrayOutputStream(5000);
      VersionHelper.setExpectedVersion(PFJ_STANDARD_CVOM_VERSION);

      if (compressed) {
         // The deflater must be closed before toByteArray is called, because closing writes the
         // remaining compressed data into the buffer. An IOException on close is rethrown
         // unchecked.
         DeflaterOutputStream deflaterStream = new DeflaterOutputStream(bytes);

         try {
            gi.serialize(deflaterStream, withFeed);
         } finally {
            try {
               deflaterStream.close();
            } catch (IOException e) {
               throw new IllegalStateException(e);
            }
         }
      } else {
         gi.serialize(bytes, withFeed);
      }

      return bytes.toByteArray();
   }

   /**
    * Wraps the bytes in an inflater when compressed is true. The flag has to match the one used at
    * serialization, or the factory receives the wrong byte format.
    */
   public static GraphicInstance deserializeGraphic(GraphicInstanceFactory graphicInstanceFactory, byte[] definition, boolean compressed) {
      ByteArrayInputStream instream = new ByteArrayInputStream(definition);
      InputStream stream = instream;
      if (compressed) {
         stream = new InflaterInputStream(instream);
      }

      return graphicInstanceFactory.getGraphicInstance(stream);
   }

   /**
    * Attaches the record's data container to the feed definition id stored in the record.
    */
   public static void attachDimension(GraphicInstance graphicInstance, VisualizationDataMapper.VisualizationMapRecord map) {
      Feeder f = graphicInstance.getFeeder();
      f.attach(map.getFeedDefID(), map.getDataContainer());
   }

   /**
    * Same as attachDimension, but it attaches the record's measure values.
    */
   public static void attachMeasure(GraphicInstance graphicInstance, VisualizationDataMapper.VisualizationMeasureMapRecord map) {
      Feeder f = graphicInstance.getFeeder();
      f.attach(map.getFeedDefID(), map.getMeasureValues());
   }

   /**
    * Looks up the container by the same id in the feeder's current data descriptor and detaches it
    * from the feed of that id.
    */
   public static void detachDataContainer(VisualizationDefinition vizDef, String dataReferenceID) {
      Feeder f = vizDef.getGraphicInstance().getFeeder();
      f.detach(dataReferenceID, f.getCurrentDataDescriptor().getDataContainerById(dataReferenceID));
   }

   /**
    * Detaches every container from every feed in the current data feed, one pair at a time.
    */
   public static void detachAll(GraphicInstance graphicInstance) {
      Feeder f = graphicInstance.getFeeder();

      for (Feed feed : f.getCurrentDataFeed().getFeeds()) {
         for (DataContainer dataContainer : feed.getDataContainers()) {
            f.detach(feed.getFeedDef().getId(), dataContainer);
         }
      }

   }

   /**
    * Copies the graphic by serializing it uncompressed with withFeed false and deserializing
    * through the server factory. Whatever that flag controls is not carried into the copy.
    */
   public static GraphicInstance cloneGraphicInstance(GraphicInstance graphicInstance) {
      byte[] instanceBytes = serializeGraphic(graphicInstance, false, false);
      return deserializeGraphic(CVOMServer.getGraphicsInstanceFactory(), instanceBytes, false);
   }

   /**
    * Matches by suffix on the public graphic id, so any prefix ending in "3dbar" or "3dsurface"
    * counts.
    */
   public static boolean hasZAxis(GraphicInstance graphicInstance) {
      String graphicID = graphicInstance.getPublicGraphicId();
      return graphicID.endsWith("3dbar") || graphicID.endsWith("3dsurface");
   }

   /**
    * Strips the provider prefix, so "pfjgraphics/bar" becomes "bar". Ids under any other prefix
    * return an empty string, and they trip the assert when assertions are enabled.
    */
   public static String getShortGraphicId(GraphicInstance graphicInstance) {
      String indexValue = graphicInstance.getPublicGraphicId();
      if (indexValue.startsWith("pfjgraphics")) {
         return graphicInstance.getPublicGraphicId().substring("pfjgraphics/".length());
      } else if (indexValue.startsWith("pfjlite")) {
         return graphicInstance.getPublicGraphicId().substring("pfjlite/".length());
      } else {
         assert false;
         return "";
      }
   }

   /**
    * The checks from here through isMultiDataType take short ids such as those from
    * getShortGraphicId, not full provider/graphic ids.
    */
   public static boolean isBubble(String graphicID) {
      return "bubble".equals(graphicID);
   }

   public static boolean isScatter(String graphicID) {
      return "scatter".equals(graphicID);
   }

   /**
    * Returns false for null, unlike isBubble and isScatter, which also return false for null
    * because they call equals on the literal.
    */
   public static boolean isGantt(String graphicID) {
      return graphicID == null ? false : graphicID.startsWith("gantt_");
   }

   public static boolean isStock(String graphicID) {
      return graphicID == null ? false : graphicID.startsWith("stock_");
   }

   public static boolean is3D(String graphicID) {
      return "3dbar".equals(graphicID) || "3dsurface".equals(graphicID);
   }

   public static boolean isNumeric(String graphicID) {
      if (graphicID == null) {
         return false;
      } else {
         return graphicID.startsWith("numeric_x_");
      }
   }

   /**
    * True for every short id matched by any of the five checks, for example "numeric_x_line" or
    * "gantt_bar".
    */
   public static boolean isMultiDataType(String graphicID) {
      return isNumeric(graphicID) || isScatter(graphicID) || isBubble(graphicID) || isGantt(graphicID) || isStock(graphicID);
   }

   /**
    * Maps the full graphic id to a provider and accepts only BusinessGraphics.
    */
   public static boolean isBGInstance(GraphicInstance graphicInstance) {
      VisualizationObject.Provider provider = VisualizationObject.Provider.fromGraphicID(graphicInstance.getGraphicId());
      return provider == VisualizationObject.Provider.BusinessGraphics;
   }

   /**
    * Uses the same provider test as isBGInstance.
    */
   public static boolean isCVOMInstance(GraphicInstance graphicInstance) {
      VisualizationObject.Provider provider = VisualizationObject.Provider.fromGraphicID(graphicInstance.getGraphicId());
      return provider == VisualizationObject.Provider.BusinessGraphics;
   }

   public static boolean isMultiRadar(String graphicID) {
      return graphicID.contains("multiradar");
   }

   public static boolean isMultiPie(String graphicID) {
      return graphicID.contains("multipie");
   }

   public static boolean isPieWithDepth(String graphicID) {
      return graphicID.contains("pie_with_depth");
   }

   /**
    * These substring tests overlap, so isPie is also true for "businessgraphics/multipie" and
    * "businessgraphics/pie_with_depth".
    */
   public static boolean isRadar(String graphicID) {
      return graphicID.contains("radar");
   }

   public static boolean isPie(String graphicID) {
      return graphicID.contains("pie");
   }

   /**
    * Only business-graphics pies change. Any group count above zero wins and turns the graphic
    * into a multipie. Otherwise, two or more depth groups turn it into pie with depth. For
    * example, numGroups 0 and numDepthGroups 2 on "businessgraphics/pie" give pie_with_depth. A
    * graphic already of the target type is left as it is.
    */
   public static void adjustGraphicInstance(GraphicInstance graphicInstance, int numDepthGroups, int numGroups) {
      String graphicID = graphicInstance.getGraphicId();
      if (isBGInstance(graphicInstance) && isPie(graphicID)) {
         if (numGroups > 0 && !isMultiPie(graphicID)) {
            graphicInstance.turnTo("businessgraphics/multipie");
         } else if (numDepthGroups > 1 && !isPieWithDepth(graphicID)) {
            graphicInstance.turnTo("businessgraphics/pie_with_depth");
         }
      }

   }

   /**
    * The three checks below compare whole full ids, ignoring case.
    */
   public static boolean isBoxPlot(String graphicID) {
      return graphicID.equalsIgnoreCase("businessgraphics/boxplot");
   }

   public static boolean isTagCloud(String graphicID) {
      return graphicID.equalsIgnoreCase("businessgraphics/tagcloud");
   }

   public static boolean isTreeMap(String graphicID) {
      return graphicID.equalsIgnoreCase("businessgraphics/treemap");
   }

   public static boolean isSupportSeries(String graphicID) {
      return !isTagCloud(graphicID) && !isTreeMap(graphicID);
   }

   /**
    * Returns the id of the first feed definition, with hidden feeds included in the list, that has
    * a dimension-hierarchy container on the axis that isOnCorrectAxis picks for this feed style.
    * Returns "NONE" when no feed fits.
    */
   public static String getDimensionFeedDefID(GraphicInstance graphicInstance, AxisType forSeries) {
      Feeder f = graphicInstance.getFeeder();
      DataFeedDefinition dataFeedDef = f.getDataFeedDefinition();

      for (FeedDef feedDef : dataFeedDef.getFullFeedDefList(true)) {
         for (DataContainerDef dcDef : feedDef.getDataContainerDefList()) {
            if (DataContainerType.DIMENSIONSHIERARCHY.equals(dcDef.getType()) && isOnCorrectAxis(forSeries, dcDef, dataFeedDef.getId())) {
               return feedDef.getId();
            }
         }
      }

      return "NONE";
   }

   // Which axis holds the series or group dimension depends on the feed style.
   private static boolean isOnCorrectAxis(AxisType forSeries, DataContainerDef dcDef, String id) {
      // With useSwitchedAxes true for Series: PFJXYStyleFeed puts series on AA2 and groups on AA1,
      // and other PFJ feeds do the reverse. Gantt, org chart, tree map, tag cloud and hierarchy
      // feeds accept only groups, on AA1. Pie and radar feeds put groups on AA2 and series on AA1.
      // Every other feed puts groups on AA1 and series on AA2.
      String axisID = dcDef.getAxisId();
      boolean useSwitchedAxes = forSeries == AxisType.Series;
      if (id.startsWith("PFJ")) {
         if ("PFJXYStyleFeed".equals(id)) {
            return useSwitchedAxes ? "AA2".equals(axisID) : "AA1".equals(axisID);
         } else if ("PFJGanttStyleFeed".equals(id) || "HGOrgChartFeed".equals(id)) {
            return forSeries == AxisType.Group && "AA1".equals(axisID);
         } else {
            return useSwitchedAxes ? "AA1".equals(axisID) : "AA2".equals(axisID);
         }
      } else if ("TreeMapStyleFeed".equals(id) || "TagCloudStyleFeed".equals(id) || "HierarchyStyleFeed".equals(id)) {
         return forSeries == AxisType.Group && "AA1".equals(axisID);
      } else if ("PieStyleFeed".equals(id) || "RadarStyleFeed".equals(id)) {
         return forSeries == AxisType.Group ? "AA2".equals(axisID) : "AA1".equals(axisID);
      } else {
         return forSeries == AxisType.Group ? "AA1".equals(axisID) : "AA2".equals(axisID);
      }
   }

   /**
    * Measure groups are matched cyclically over the visible measure containers. For
    * BusinessGraphics providers, a container with no group id is also accepted. Only visible feeds
    * are considered, and "NONE" is returned when nothing fits.
    */
   public static String getMeasureFeedDefID(GraphicInstance graphicInstance, int valueGroupIndex) {
      Feeder f = graphicInstance.getFeeder();
      DataFeedDefinition dataFeedDef = f.getDataFeedDefinition();
      FeedDef[] feedDefList = dataFeedDef.getFullFeedDefList(true);
      // The count is computed before the loop. The modulo in isCorrectMeasureGroup runs only for a
      // visible measure container, so the count is at least one whenever it is used.
      int numValueGroups = getNumberOfMeasureGroupContainersInFullFeed(feedDefList, f);

      for (FeedDef feedDef : feedDefList) {
         if (f.isFeedVisible(feedDef)) {
            for (DataContainerDef dcDef : feedDef.getDataContainerDefList()) {
               if (DataContainerType.MEASUREVALUES.equals(dcDef.getType()) && (isCorrectMeasureGroup(dcDef, valueGroupIndex, numValueGroups) || isCVOMInstance(graphicInstance) && dcDef.getMeasureValueGroupId() == null)) {
                  return feedDef.getId();
               }
            }
         }
      }

      return "NONE";
   }

   /**
    * Counts measure-value containers in visible feeds only, unlike getNumMeasureGroups, which also
    * counts hidden ones.
    */
   private static int getNumberOfMeasureGroupContainersInFullFeed(FeedDef[] feedDefs, Feeder feeder) {
      int count = 0;

      for (FeedDef feedDef : feedDefs) {
         if (feeder.isFeedVisible(feedDef)) {
            for (DataContainerDef dcDef : feedDef.getDataContainerDefList()) {
               if (DataContainerType.MEASUREVALUES.equals(dcDef.getType())) {
                  ++count;
               }
            }
         }
      }

      return count;
   }

   /**
    * Wraps the index around the group count and converts it to a 1-based id. With 3 groups, index
    * 4 gives 4 % 3 + 1 = 2, so "MG2". A negative index yields "MG0" or lower.
    */
   private static boolean isCorrectMeasureGroup(DataContainerDef dcDef, int index, int numGroups) {
      int targetIndex = index % numGroups + 1;
      return ("MG" + targetIndex).equals(dcDef.getMeasureValueGroupId());
   }

   /**
    * Takes short ids. Only pie, donut and funnel are treated as axis-less.
    */
   public static boolean hasAxes(String graphicID) {
      return !"pie".equals(graphicID) && !"donut".equals(graphicID) && !"funnel".equals(graphicID);
   }

   /**
    * Gauges have axes but no axis titles.
    */
   public static boolean hasAxisTitles(String graphicID) {
      return hasAxes(graphicID) && !"gauge".equals(graphicID);
   }

   /**
    * Builds ids such as "MV0" from the index as given, with no offset.
    */
   public static String getNthMeasureValueID(int i) {
      return "MV" + i;
   }

   public static String getNthDataLabelID(int i) {
      return "DL" + i;
   }

   /**
    * Box plots, and tag clouds on the group side, allow exactly one group. Otherwise the limit is
    * unbounded if any dimension container, hidden feeds included, sits on AA2 for series or AA1
    * for groups, and it is 0 when none does.
    */
   public static int getMaxAxisGroups(GraphicInstance graphicInstance, boolean forSeries) {
      if (isTagCloud(graphicInstance.getGraphicId()) && !forSeries || isBoxPlot(graphicInstance.getGraphicId())) {
         return 1;
      } else {
         Feeder f = graphicInstance.getFeeder();
         DataFeedDefinition dataFeedDef = f.getDataFeedDefinition();
         FeedDef[] feedDefList = dataFeedDef.getFullFeedDefList(true);

         for (FeedDef feedDef : feedDefList) {
            for (DataContainerDef dcDef : feedDef.getDataContainerDefList()) {
               if (DataContainerType.DIMENSIONSHIERARCHY.equals(dcDef.getType()) && dcDef.getAxisId().equalsIgnoreCase(forSeries ? "AA2" : "AA1")) {
                  return Integer.MAX_VALUE;
               }
            }
         }

         return 0;
      }
   }

   /**
    * Maps each feed id to its measure container's maximum. If one feed has several measure
    * containers, the last one's maximum overwrites the earlier ones.
    */
   public static Map<String, Integer> getMaxMeasureValuesInGroup(GraphicInstance g) {
      Map<String, Integer> values = new HashMap<>();
      Feeder f = g.getFeeder();
      DataFeedDefinition dataFeedDef = f.getDataFeedDefinition();
      FeedDef[] feedDefList = dataFeedDef.getFullFeedDefList(true);

      for (FeedDef feedDef : feedDefList) {
         for (DataContainerDef dcDef : feedDef.getDataContainerDefList()) {
            if (DataContainerType.MEASUREVALUES.equals(dcDef.getType())) {
               values.put(feedDef.getId(), dcDef.getMax());
            }
         }
      }

      return values;
   }

   /**
    * Counts measure-value containers across all feeds, hidden ones included.
    */
   public static int getNumMeasureGroups(GraphicInstance graphicInstance) {
      int numMeausures = 0;
      Feeder f = graphicInstance.getFeeder();
      DataFeedDefinition dataFeedDef = f.getDataFeedDefinition();
      FeedDef[] feedDefList = dataFeedDef.getFullFeedDefList(true);

      for (FeedDef feedDef : feedDefList) {
         for (DataContainerDef dcDef : feedDef.getDataContainerDefList()) {
            if (DataContainerType.MEASUREVALUES.equals(dcDef.getType())) {
               ++numMeausures;
            }
         }
      }

      return numMeausures;
   }

   /**
    * Compares the data feed definition id, not the graphic id, ignoring case.
    */
   public static boolean isSizePositionStyle(GraphicInstance graphicInstance) {
      String id = graphicInstance.getFeeder().getDataFeedDefinition().getId();
      return id.equalsIgnoreCase("PolarStyleFeed") || id.equalsIgnoreCase("ScatterStyleFeed");
   }

   /**
    * The box plot check comes first, so a business-graphics box plot gets column percentages.
    * Other business-graphics instances get row percentages, and all remaining graphics get the
    * otherPercentage default.
    */
   public static SummaryFieldDefinitionBase.SummaryType calculateSummaryType(GraphicInstance graphicInstance) {
      SummaryFieldDefinitionBase.SummaryType st = SummaryFieldDefinitionBase.SummaryType.otherPercentage;
      if (isBoxPlot(graphicInstance.getGraphicId())) {
         st = SummaryFieldDefinitionBase.SummaryType.colPercentage;
      } else if (isBGInstance(graphicInstance)) {
         st = SummaryFieldDefinitionBase.SummaryType.rowPercentage;
      }

      return st;
   }

   /**
    * Takes full ids. Only PFJ bar and line graphics qualify, with case ignored.
    */
   public static boolean isZoomable(String graphicID) {
      return "pfjgraphics/bar".equalsIgnoreCase(graphicID) || "pfjgraphics/line".equalsIgnoreCase(graphicID);
   }

   /**
    * Lower-cases the element id first, so "Root/LegendItem3" matches.
    */
   public static boolean isLegendItem(String elementID) {
      return elementID.toLowerCase().contains("legenditem");
   }

   public static boolean isPFJScatter(String graphicInstanceID) {
      return graphicInstanceID.equalsIgnoreCase("pfjgraphics/scatter");
   }

   public static boolean isPFJBubble(String graphicInstanceID) {
      return graphicInstanceID.equalsIgnoreCase("pfjgraphics/bubble");
   }

   /**
    * Selects which dimension role a feed lookup is for. Series and Group map to different axis ids
    * per feed style in isOnCorrectAxis.
    */
   public static enum AxisType {
      Series,
      Group;

      public boolean isSeries() {
         return this == Series;
      }
   }
}
