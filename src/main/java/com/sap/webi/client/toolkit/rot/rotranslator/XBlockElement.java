package com.sap.webi.client.toolkit.rot.rotranslator;

import com.torvevia.rebean.wi.impl.viewing.views.html.ReportOutputNameTable;
import com.torvevia.rebean.wi.impl.viewing.views.html.XMLTags;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.internal.xml.XmlEventType;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.sap.webi.client.toolkit.logger.WILogger;

import java.util.HashMap;
import java.util.Vector;

/**
 * Functions to parse and generate xblock element of an RC rpt file.
 * Generates from the xelement attributes and elements the calls to the
 * UI rendering methods provided by the handler.
 *
 */

public class XBlockElement {

    //Contains Information about an Block
    public static class Context {
        /** the bid is set if the object is part of a block or if the object is a block */
        public String bId;
        /**
         * the reference used as map name for image areas
         */
        public String ref; // reference
        /** id of the section the object is used in. */
        public String sId;
        /** Xelement has additional padding. */
        public String pad;

        /**
         * Indexed by the XMLHelper Top, Left, Height and Width constants. An entry is null when
         * its attribute is missing or empty.
         */
        public String[] position; // top, left, height, width of the element
        /**
         * Indexed by the XMLHelper TopClip, LeftClip, HeightClip and WidthClip constants, which
         * use the same order as position.
         */
        public String[] clipping; // top, left, height, width clipping of the element

        public String borderThickness;

        public String pluginName;
        public String pluginVersion;
    }

    //Contain Information about an image/blob
    public static class Blob {
        /**
         * All blob fields are null when the attribute is missing or empty.
         */
        public String pixel_width;

        public String pixel_height;

        public String type;

        public String blobkey;

        public String useMap;
    }

    //Contains Information about an Image Maps
    public static class Map {
        public String name;
        public Vector<GraphElement.Area> areas = new Vector<GraphElement.Area>();
    }

    /**
     * Create a xblock and send the parameters to the handler
     *
     * @param reader       XMLReader the document to parse
     * @param nameTable    holds the xml tags
     * @param context      Xblock Element
     * @param handlerId    id of the IROTranslatorHandler responsible for the ROT output
     */
    public static void generateXBlock(XmlReader reader, ReportOutputNameTable nameTable, Context context, String handlerId) {
        // The reader must be positioned on the xelement start tag, because all attributes are read
        // from it before anything advances it. Any exception is logged and swallowed, so if it
        // happens after startXElement the handler never gets endXElement.
        try {
            final IROTranslatorHandler handler = ROHandlerFactory.getHandler(handlerId);

            context.clipping = XMLHelper.readClippingAttributes(reader);
            context.position = XMLHelper.readPositionAttributes(reader);
            context.borderThickness = Strings.nullForEmpty(reader.getAttributeValue("bt"));
            context.bId = Strings.nullForEmpty(reader.getAttributeValue("bid"));
            context.ref = Strings.nullForEmpty(reader.getAttributeValue("ref"));
            context.sId = Strings.nullForEmpty(reader.getAttributeValue("sid"));
            context.pluginName = Strings.nullForEmpty(reader.getAttributeValue("plugin_name"));
            context.pluginVersion = Strings.nullForEmpty(reader.getAttributeValue("plugin_version"));

            handler.startXElement(context);

            // These three readers share one reader cursor and each stops at a boundary the next
            // one expects, so they must run in document order: blobs, then blockinfos, then image
            // maps.
            Vector<XBlockElement.Blob> blobs = XBlockElement.generateBlobs(reader, nameTable, context, handlerId);

            HashMap<String, String> blockInfos = XBlockElement.generateBlockInfos(reader, nameTable, context, handlerId);

            Vector<Map> mapset = XBlockElement.readImageMaps(reader, nameTable, context);

            handler.addXElement(context, blockInfos, blobs, mapset);

            handler.endXElement(context);
        } catch (Exception e) {
            WILogger.error(XBlockElement.class, e, new String[]{"generateXBlock failed"});
        }
    }

    /**
     * Get blobs from reader and return them
     *
     * @param reader     XmlReader the document to parse
     * @param nameTable  holds the xml tags
     * @param context    Xblock Element
     * @param handlerId  id of the IROTranslatorHandler responsible for the ROT output
     */
    private static Vector<Blob> generateBlobs(XmlReader reader, ReportOutputNameTable nameTable, Context context, String handlerId) {
        // Every result is the list collected so far, including after a logged exception, so
        // callers never receive null.
        Vector<Blob> blobs = new Vector<Blob>();
        try {
            Blob blob = null;

            // The loop starts at the current event, so the xelement start tag itself is examined
            // first and skipped.
            for (; ; reader.next()) {
                if (XmlEventType.START_ELEMENT == reader.getEventType()) {
                    // Tag names are compared by reference. A match needs the reader to return the
                    // same string instance the name table holds.
                    if (nameTable.getView().getElements().getObject() == reader.getName()) {
                        blob = new Blob();
                        blob.pixel_width = Strings.nullForEmpty(reader.getAttributeValue("pixel_width"));
                        blob.pixel_height = Strings.nullForEmpty(reader.getAttributeValue("pixel_height"));
                        blob.type = Strings.nullForEmpty(reader.getAttributeValue("type"));
                        blob.blobkey = Strings.nullForEmpty(reader.getAttributeValue("blobkey"));
                        // The attribute name is read exactly as written here. Renaming it changes
                        // which attribute fills useMap.
                        blob.useMap = Strings.nullForEmpty(reader.getAttributeValue("usempap"));

                        blobs.add(blob);
                    } else if (nameTable.getView().getElements().getBlockInfos() == reader.getName()) {
                        // Returning on the blockinfos start leaves the reader on that tag, so
                        // generateBlockInfos sees it and creates its map.
                        return blobs;
                    }
                } else if (XmlEventType.END_ELEMENT == reader.getEventType()) {
                    if (nameTable.getView().getElements().getXElement() == reader.getName()) {
                        return blobs;
                    } else if (nameTable.getView().getElements().getObject() == reader.getName()) {
                        // An object end tag does not stop reading, so every object before the
                        // blockinfos is collected.
                        continue;
                    }
                }
            }
        } catch (XmlException xe) {
            WILogger.error(XBlockElement.class, xe, new String[]{"generateBlobs failed"});
        } catch (Exception e) {
            WILogger.error(XBlockElement.class, e, new String[]{"generateBlobs failed"});
        }

        return blobs;
    }

    /**
     * read the information about image maps from the reader and store the together
     *
     * @param reader
     * @param nameTable
     * @param context   information about the xelement
     *
     * @return all image maps of the xelement
     */
    private static Vector<Map> readImageMaps(XmlReader reader, ReportOutputNameTable nameTable, Context context) {
        // Never null. It is empty when no map element ends before the mapset or xelement end.
        Vector<Map> mapset = new Vector<Map>(); // hold all the maps for this xblock

        Map map = null; // the map that is currently read
        GraphElement.Area area = null; // the map area that is currently read

        try {
            for (; ; reader.next()) { // read graph elements to the map elements and set their blockId and reference
                if (XmlEventType.START_ELEMENT == reader.getEventType()) {
                    if (nameTable.getView().getElements().getMapSet() == reader.getName()) {
                        // A Map is also created at each map start. Each map element inside fills
                        // in its own instance and adds it at its end tag.
                        map = new Map();
                    } else if (nameTable.getView().getElements().getMap() == reader.getName()) {
                        map = new Map();

                        // A missing name becomes "" here, unlike coords below, which becomes null
                        // when empty.
                        map.name = Strings.emptyForNull(reader.getAttributeValue("name"));   // name tag

                    } else if (nameTable.getView().getElements().getArea() == reader.getName()) {
                        area = new GraphElement.Area();
                        // set the drill bid and reference to the area
                        if (null != context.bId) {
                            // The block id and reference are copied only when set, so otherwise
                            // the area keeps its defaults.
                            area.drillContext.bid = context.bId;
                        }
                        if (null != context.ref) {
                            area.drillContext.mapName = context.ref;
                        }
                        area.shapeAttr = Strings.emptyForNull(reader.getAttributeValue("shape"));
                        area.coordsAttr = Strings.nullForEmpty(reader.getAttributeValue("coords"));
                    }
                } else if (XmlEventType.END_ELEMENT == reader.getEventType()) {
                    if (nameTable.getView().getElements().getXElement() == reader.getName()) {
                        // Both end tags stop reading and leave the reader on that end tag.
                        return mapset;
                    } else if (nameTable.getView().getElements().getMapSet() == reader.getName()) {
                        return mapset;
                    } else if (nameTable.getView().getElements().getMap() == reader.getName()) {
                        mapset.add(map);
                    } else if (nameTable.getView().getElements().getArea() == reader.getName()) {
                        map.areas.add(area);
                    }
                }
            }
        } catch (XmlException xe) {
            WILogger.error(XBlockElement.class, xe, new String[]{"readImageMaps failed"});
        } catch (Exception e) {
            WILogger.error(XBlockElement.class, e, new String[]{"readImageMaps failed"});
        }
        return mapset;
    }

    /**
     * Get the block infos from the reader and store them by name in a map.
     *
     * @param reader     XMLReader the document to parse
     * @param nameTable  holds the xml tags
     * @param context    Xblock Element
     * @param handlerId  id of the IROTranslatorHandler responsible for the ROT output
     *
     * @return the block infos by name, or null if no block infos element was read
     */
    private static HashMap<String, String> generateBlockInfos(XmlReader reader, ReportOutputNameTable nameTable, Context context, String handlerId) {
        // Stays null until a blockinfos start tag is seen, so an xelement without one yields null.
        HashMap<String, String> blockInfos = null;

        try {
            for (; ; reader.next()) {
                if (XmlEventType.START_ELEMENT == reader.getEventType()) {
                    if (nameTable.getView().getElements().getObject() == reader.getName()) {
                        // An object start tag means the blockinfos part is over, so whatever was
                        // collected is returned.
                        return blockInfos;
                    } else if (nameTable.getView().getElements().getBlockInfos() == reader.getName()) {
                        blockInfos = new HashMap<String, String>();
                    }

                    if (nameTable.getView().getElements().getPVal() == reader.getName()) {
                        String name = Strings.emptyForNull(reader.getAttributeValue("name"));
                        // readTextElement consumes the whole pval element. A later pval with the
                        // same name replaces the earlier value.
                        String value = reader.readTextElement(XMLTags.Namespace, "pval");
                        blockInfos.put(name, value);
                    }

                    if (nameTable.getView().getElements().getAlerterInfo() == reader.getName()) {
                        String id = Strings.nullForEmpty(reader.getAttributeValue("alerter-id"));
                        String itemId = Strings.nullForEmpty(reader.getAttributeValue("item-id"));
                        if (id != null)
                        if (id.equals("track-change")){
                        	// For a track-change alerter, "yes" means an item-id was given and
                        	// "no" means it was absent or empty.
                        	blockInfos.put("xelement_tdc", (itemId != null) ? "yes" : "no");
                        }
                    }

                } else if (XmlEventType.END_ELEMENT == reader.getEventType()) {
                    if (nameTable.getView().getElements().getXElement() == reader.getName()) {
                        return blockInfos;
                    } else if (nameTable.getView().getElements().getBlockInfos() == reader.getName()) {
                        // Returning here leaves the reader on the blockinfos end tag, from where
                        // readImageMaps continues.
                        return blockInfos;
                    }
                }
            }
        } catch (XmlException xe) {
            WILogger.error(XBlockElement.class, xe, new String[]{"generateBlockInfos failed"});
        } catch (Exception e) {
            WILogger.error(XBlockElement.class, e, new String[]{"generateBlockInfos failed"});
        }

        return blockInfos;
    }

}
