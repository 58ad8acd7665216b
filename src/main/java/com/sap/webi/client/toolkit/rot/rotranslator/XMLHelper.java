/*
 * Static helpers that pull values out of an XmlReader over the report XML. The attribute readers
 * copy the current element's attributes into four-slot string arrays indexed by the constants
 * below. parseMedia, readRTLAttribut, parseErrors and parseDocToken each first move the reader to
 * a named start element and then read from there, so each one sees the stream from wherever the
 * reader was left. Each of them catches exceptions, logs them and returns what it had gathered: an
 * empty or partial result, false, or null.
 */
package com.sap.webi.client.toolkit.rot.rotranslator;

import com.torvevia.rebean.wi.impl.viewing.views.html.ReportOutputNameTable;
import com.torvevia.rebean.wi.impl.viewing.views.html.XMLTags;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.internal.xml.XmlEventType;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.sap.webi.client.toolkit.logger.WILogger;

import java.util.HashMap;

/**
 * encapsulate some functions:
 *
 * - Read Clipping Position for a XBlock
 * - Read Positioning Information for a XBlock
 *
 */
public final class XMLHelper {
    /**
     * Slot indexes for the arrays from readClippingAttributes and readPositionAttributes. Both
     * arrays use the same order: top, left, height, width.
     */
    public static final int TopClip = 0;

    public static final int LeftClip = 1;

    public static final int HeightClip = 2;

    public static final int WidthClip = 3;

    public static final int Top = 0;

    public static final int Left = 1;

    public static final int Height = 2;

    public static final int Width = 3;


    /**
     * Reads cy, cx, ch and cw of the current element into the top, left, height and width slots;
     * an absent or empty attribute leaves null in its slot.
     */
    public static String[] readClippingAttributes(XmlReader reader) {
        String[] clipping = new String[4];

        clipping[TopClip] = Strings.nullForEmpty(reader.getAttributeValue("cy"));
        clipping[LeftClip] = Strings.nullForEmpty(reader.getAttributeValue("cx"));
        clipping[HeightClip] = Strings.nullForEmpty(reader.getAttributeValue("ch"));
        clipping[WidthClip] = Strings.nullForEmpty(reader.getAttributeValue("cw"));
        return clipping;
    }

    /**
     * Uses the same layout with y, x, h and w, so position[Top] holds y.
     */
    public static String[] readPositionAttributes(XmlReader reader) {
        String[] position = new String[4];

        position[Top] = Strings.nullForEmpty(reader.getAttributeValue("y"));
        position[Left] = Strings.nullForEmpty(reader.getAttributeValue("x"));
        position[Height] = Strings.nullForEmpty(reader.getAttributeValue("h"));
        position[Width] = Strings.nullForEmpty(reader.getAttributeValue("w"));

        return position;
    }

    /**
     *
     * Get Information about the Media and return it in a hashMap
     *
     * @param reader xmlReader to the document
     * @param nameTable holds the xml tags
     * @return hash table with all items
     */
    public static HashMap<String, String> parseMedia(XmlReader reader, ReportOutputNameTable nameTable) {
        HashMap<String, String> hTable = new HashMap<String, String>();

        try {
            // If no media element is found, the table comes back empty.
            boolean hasMedia = reader.readToStartElement(XMLTags.Namespace, "media");

            if (hasMedia) {
                for (;;) {
                    if (XmlEventType.START_ELEMENT == reader.getEventType()) {
                        // Names are compared by reference against the name table's entries. The
                        // property text becomes the value under its name attribute; a later
                        // duplicate name replaces the earlier one, and an empty name gives a null
                        // key.
                        if (nameTable.getView().getElements().getProperty() == reader.getName())
                        {
                            String name = Strings.nullForEmpty(reader.getAttributeValue("name"));
                            String text = reader.readTextElement(XMLTags.Namespace, "property");

                            hTable.put(name, text);
                        } else {
                            reader.next();
                        }
                    } else {
                        reader.next();
                    }

                    // Checked after each step so that the loop ends on the media end tag. Using ==
                    // against a literal matches only when the reader returns that same string
                    // instance.
                    if (XmlEventType.END_ELEMENT == reader.getEventType()){
                        if (reader.getName() == "media")
                            break;
                    }
                }

            }
        } catch (Exception e) {
            // A failure partway through keeps the properties read so far.
            WILogger.error(XMLHelper.class, e, new String[]{"parseMedia failed"});
        }

        return hTable;
    }

    /**
     * Read the text direction of the document
     * @param reader xmlReader to the document
     * @return true if the document is written right to left
     */
    public static boolean readRTLAttribut(XmlReader reader) {
        boolean bRTL = false;

        try {
            boolean hasDocument = reader.readToStartElement(XMLTags.Namespace, "document");

            if (hasDocument) {
                String sRtl = Strings.nullForEmpty(reader.getAttributeValue("dir"));

                if (sRtl != null) {
                    // Only the exact value rtl gives true. A missing document element, a missing
                    // dir attribute, any other value or an exception leaves the result false.
                    if ("rtl".equals(sRtl))
                        bRTL = true; // "right to left"
                }
            }
        } catch (Exception e) {
            WILogger.error(XMLHelper.class, e, new String[]{"parse Document Attributs failed"});
        }

        return bRTL;
    }

    /**
     *
     * Get Information about an Error form Reportcontend and store the info
     * @param reader xml reader
     * @return a XMLError Object that holds all error messages provided by Report Content Server
     */
    public static XMLError parseErrors(XmlReader reader) {
        XMLError error = new XMLError();
        try {
            // Without an ERRORS element the returned object has no items, and isError is false.
            boolean hasErrors = reader.readToStartElement(XMLTags.Namespace, "ERRORS");
            if (hasErrors) {
                for (;;) {
                    if (XmlEventType.START_ELEMENT == reader.getEventType()) {
                        if ("ERROR" == reader.getName()) {
                            String sPrefix = null;
                            String sComponent = null;
                            String sErrorCode = null;
                            String sErrorType = null;
                            String sLength = null;
                            String sMessage = null;
                            String sPosition = null;
                            String sCommandID = null;
                            String sCommandName = null;
                            String sDpID = null;
                            String sDpLongName = null;
                            String sDpName = null;

                            // nullForEmpty turns empty attributes into null, so the XMLError
                            // getters return null, not an empty string, for them.
                            sPrefix = Strings.nullForEmpty(reader.getAttributeValue("PREFIX"));
                            sComponent = Strings.nullForEmpty(reader.getAttributeValue("COMPONENT"));
                            sErrorCode = Strings.nullForEmpty(reader.getAttributeValue("ERRORCODE"));
                            sErrorType = Strings.nullForEmpty(reader.getAttributeValue("ERRORTYPE"));
                            sMessage = Strings.nullForEmpty(reader.getAttributeValue("MESSAGE"));
                            sLength = Strings.nullForEmpty(reader.getAttributeValue("LENGTH"));
                            sPosition = Strings.nullForEmpty(reader.getAttributeValue("POSITION"));

                            // Scans forward from the ERROR start. A REQUESTINFO start supplies the
                            // request fields and ends the scan with the reader on it; reaching the
                            // ERROR end tag first leaves those fields null.
                            for (;;) {
                                if (XmlEventType.START_ELEMENT == reader.getEventType()) {
                                    if ("REQUESTINFO" == reader.getName()) {
                                        sCommandID = Strings.nullForEmpty(reader.getAttributeValue("COMMANDID"));
                                        sCommandName = Strings.nullForEmpty(reader.getAttributeValue("COMMANDNAME"));
                                        sDpID = Strings.nullForEmpty(reader.getAttributeValue("DPID"));
                                        sDpLongName = Strings.nullForEmpty(reader.getAttributeValue("DPLONGNAME"));
                                        sDpName = Strings.nullForEmpty(reader.getAttributeValue("DPNAME"));
                                        break;
                                    }else 
                                        reader.next();
                                } else {
                                    reader.next();
                                }
                                if (XmlEventType.END_ELEMENT == reader.getEventType()){
                                    if (reader.getName() == "ERROR") break;
                                }

                            }

                            // to avoid null error items
                            if (sErrorCode != null && !sErrorCode.equals(""))
                                error.addError(sPrefix,
                                               sComponent,
                                               sErrorCode,
                                               sErrorType,
                                               sMessage,
                                               sLength,
                                               sPosition,
                                               sCommandID,
                                               sCommandName,
                                               sDpID,
                                               sDpLongName,
                                               sDpName);

                        }
                    }
                    //jump to next element
                    reader.next();

                    // The outer loop moves on once per pass and stops at the ERRORS end tag, so
                    // every ERROR inside is visited. An ERROR without ERRORCODE is read but not
                    // added.
                    if (XmlEventType.END_ELEMENT == reader.getEventType()) {
                        if (reader.getName() == "ERRORS")
                            break;
                    }
                }
            }
        }
        catch (Exception e) {
            // An exception ends the scan, and the items already added stay in the returned object.
            WILogger.error(XMLHelper.class, e, new String[]{"parseErrors failed"});
        }

        return error;
    }

    /**
     * Get information about the Doc Token ...
     * @param reader xmlReader to the xml document
     * @return document token class
     */
    public static XMLDocToken parseDocToken(XmlReader reader) {
        // Stays null when no DOCTOKEN element is found or reading fails, so callers must check for
        // null.
        XMLDocToken docToken = null;
        try {
            boolean hasDocToken = reader.readToStartElement(XMLTags.Namespace, "DOCTOKEN");
            if (hasDocToken) {
                String sDocToken = Strings.nullForEmpty(reader.getAttributeValue("VALUE"));
                String sType = Strings.nullForEmpty(reader.getAttributeValue("TYPE"));

                // An empty VALUE or TYPE reaches the constructor as null, which then keeps type
                // TOKEN_NOT_VALID and an empty token. For example, TYPE persistent.new gives
                // TOKEN_PERSISTENT_NEW, value 2.
                docToken = new XMLDocToken(sDocToken, sType);
            }
        } catch (Exception e) {
            WILogger.error(XMLHelper.class, e, new String[]{"parseDocToken failed"});
        }

        return docToken;
    }


}
