package com.torvevia.rebean.wi.impl.viewing.views.html;

import com.torvevia.rebean.internal.markup.HtmlException;
import com.torvevia.rebean.internal.markup.HtmlWriter;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.internal.xml.XmlEventType;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.wi.exception.CommunicationExceptions;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.AssertException;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;

/**
 * Helper class for handling the bag element.
 */
public final class BagElement {
    /** Logger for this class. */
    private static final ILogger LOGGER = LoggerFactory
            .getLogger(BagElement.class);

    /**
     * Context for semantic handling of pseudo bags.
     */
    public static class Context {
        /** Generating section. */
        public boolean isSection;
        /** Logical bid of following sub elements. */
        public String bid;

        /**
         * Constructor initializing this context with values.
         * 
         * @param isSection Generating section.
         * @param bid Logical bid of follwing sub -elements.
         */
        public Context(boolean isSection, String bid) {
            this.isSection = isSection;
            this.bid = bid;
        }
    }

    /**
     * Generates HTML for a 'bag' element.
     * 
     * @param htmlGenerator the html generator
     * @param context information about the semantic meaning of this bag
     */
    public static void Generate(HtmlGenerator htmlGenerator, Context context) {
        XmlReader reader = htmlGenerator.getReader();
        HtmlWriter writer = htmlGenerator.getWriter();

        // Reader failures are reported as an invalid server response. Writer failures are logged
        // and rethrown as AssertException.
        try {
            // Find the bag element
            reader.readToStartElement(XMLTags.Namespace, "bag");

            // Generate a div element
            writer.startElement("div"); //$NON-NLS-1$

            // Clipping only on first level return true if div is generated
            boolean clippingExist = false;

            // A non-empty clip position moves the clip onto the outer div and opens a nested div.
            // The bag's own attributes then go onto the nested div.
            String cssPosition = HtmlHelper.CssClipPosition(reader, true);
            if (!Strings.isEmpty(cssPosition)) {
                writer.attribute("style", cssPosition);
                writer.startElement("div"); // nested div
                clippingExist = true;
            }

            // Generate the correct attributes (idref, style/class)
            String xmlAttribute = reader.getAttributeValue("ref"); //$NON-NLS-1$
            // The reader must still be on the bag start element here, because GenerateSubElements
            // moves it on. Attributes must also be written before any child content.
            GenerateAttributes(htmlGenerator, context, xmlAttribute,
                    clippingExist);

            // Bookmark
            if (!Strings.isEmpty(xmlAttribute)) {
                // The bookmark anchor is the first child content. Its name equals the idref
                // written on the div.
                writer.startElement("a"); //$NON-NLS-1$
                writer.attribute("name", xmlAttribute); //$NON-NLS-1$
                writer.writeRaw("&nbsp;"); //$NON-NLS-1$
                writer.endElement("a"); //$NON-NLS-1$
            }

            // Handle sub elements
            GenerateSubElements(htmlGenerator);

            // End of the nested div
            if (clippingExist) {
                // The divs close in reverse order of opening, so the nested div is ended first.
                writer.endElement("div");
            }

            // End the div element
            writer.endElement("div"); //$NON-NLS-1$

        } catch (XmlException e) {
            throw ExceptionBuilder.make(
                    CommunicationExceptions.InvalidServerResponseException.class,
                    e);
        } catch (HtmlException e) {
            LOGGER.log(Level.ERROR, "BagElement.Generate failed", e);
            throw ExceptionBuilder.make(AssertException.class, e);
        }
    }

    /**
     * Generates all significant attributes of the bag.
     * 
     * @param htmlGenerator the html generator
     * @param context information about the semantic meaning of this bag
     * @param idref reference to bookmark
     * @param applyClipping whether we should apply clipping
     */
    private static void GenerateAttributes(HtmlGenerator htmlGenerator,
            Context context, String idref, boolean applyClipping) {
        XmlReader reader = htmlGenerator.getReader();
        HtmlWriter writer = htmlGenerator.getWriter();
        StyleDictionary styleDictionary = htmlGenerator.getStyleDictionary();

        // Attribute order is DHTML attributes first, then class, then style.
        GenerateDhtmlAttributes(htmlGenerator, idref, context);

        String classValue = null;
        // An empty sid is treated as absent, so no inline style is derived from it.
        String sid = Strings.nullForEmpty(reader.getAttributeValue("sid")); //$NON-NLS-1$

        try {
            classValue = styleDictionary.GenerateCssClassSelectors(sid, 512);
            if (!Strings.isEmpty(classValue)) {
                writer.attribute("class", classValue); //$NON-NLS-1$
            }

            StringBuilder inlineStyle = new StringBuilder();

            PositionInfo cssPositionValues = HtmlHelper.CssPosition(
                    reader, true, false, applyClipping, false);
            inlineStyle.append(cssPositionValues.getCssPosition());

            // An inline style is built from the sid only when no class selectors were produced, so
            // the style is never given both ways.
            if (Strings.isEmpty(classValue) && null != sid) {
                inlineStyle.append(styleDictionary.GenerateInlineStyle(sid, 512));
            }
            // The style attribute is always written, even when it is empty.
            writer.attribute("style", inlineStyle.toString()); //$NON-NLS-1$
        } catch (HtmlException he) {
            LOGGER.log(Level.ERROR, "BagElement.GenerateAttributes failed", he);
            throw ExceptionBuilder.make(AssertException.class, he);
        }
    }

    /**
     * Generate dhtml attributes
     * 
     * @param htmlGenerator the html generator
     * @param idref reference to bookmark
     * @param context information about the semantic meaning of this bag
     */
    private static void GenerateDhtmlAttributes(HtmlGenerator htmlGenerator,
            String idref, Context context) {
        XmlReader reader = htmlGenerator.getReader();
        HtmlWriter writer = htmlGenerator.getWriter();

        try {
            // Nested bags are generated with a null context, so bid and isSection appear only on
            // bags whose caller marks them as sections.
            if (null != context && context.isSection) {
                writer.attribute("bid", context.bid);
                writer.attribute("isSection", "1");
            }

            // Write our own attributes ("idref" & "index")
            if (!Strings.isEmpty(idref)) {
                writer.attribute("idref", idref); //$NON-NLS-1$
            }
            String xmlAttribute = reader.getAttributeValue("index");
            if (!Strings.isEmpty(xmlAttribute)) {
                writer.attribute("index", xmlAttribute); //$NON-NLS-1$
            }

            // generate the link for user resize
            xmlAttribute = reader.getAttributeValue("rh");
            if (!Strings.isEmpty(xmlAttribute)) {
                writer.attribute("rh", xmlAttribute); //$NON-NLS-1$
            }
            xmlAttribute = reader.getAttributeValue("rw");
            if (!Strings.isEmpty(xmlAttribute)) {
                writer.attribute("rw", xmlAttribute); //$NON-NLS-1$
            }
            xmlAttribute = reader.getAttributeValue("cinfo");
            if (!Strings.isEmpty(xmlAttribute)) {
                writer.attribute("cinfo", xmlAttribute); //$NON-NLS-1$
            }

            xmlAttribute = reader.getAttributeValue("rinfo");
            if (!Strings.isEmpty(xmlAttribute)) {
                writer.attribute("rinfo", xmlAttribute); //$NON-NLS-1$
            }
        } catch (HtmlException he) {
            LOGGER.log(Level.ERROR,
                    "BagElement.GenerateDhtmlAttributes failed", he);
            throw ExceptionBuilder.make(AssertException.class, he);
        }
    }

    /**
     * Generates all sub elements of the bag, up to its end element.
     * 
     * @param htmlGenerator the html generator
     */
    private static void GenerateSubElements(HtmlGenerator htmlGenerator) {
        XmlReader reader = htmlGenerator.getReader();
        ReportOutputNameTable nameTable = htmlGenerator.getNameTable();

        try {
            // Step past the bag start element so the loop below does not re-enter this bag.
            reader.next();

            while (true) {
                // Names are compared by reference, so they must be the instances held by the name
                // table.
                if (XmlEventType.START_ELEMENT == reader.getEventType()) {
                    if (nameTable.getView().getElements().getBag() == reader
                            .getName()) {
                        // A nested bag recurses with no section context. It stops on its own end
                        // element, and the next() below moves past it.
                        Generate(htmlGenerator, null);
                    } else if (nameTable.getView().getElements().getGraph() == reader
                            .getName()) {
                        GraphElement.Generate(htmlGenerator, null);
                    } else if (nameTable.getView().getElements().getXElement() == reader
                            .getName()) {
                        XElement.Generate(htmlGenerator, null);
                    } else if (nameTable.getView().getElements().getCell() == reader
                            .getName()) {
                        CellElement.GenerateFreeCell(htmlGenerator);
                    } else if (nameTable.getView().getElements().getTable() == reader
                            .getName()) {
                        // A table whose class is "section" becomes a section, and any other
                        // non-empty class becomes a table. A table with no class produces nothing.
                        String xmlAttribute = reader.getAttributeValue("class"); //$NON-NLS-1$
                        if (!Strings.isEmpty(xmlAttribute)) {
                            if (xmlAttribute.equals("section")) {
                                TableElement.GenerateSection(htmlGenerator);
                            } else {
                                TableElement.GenerateTable(htmlGenerator);
                            }
                        }
                    }
                } else if (XmlEventType.END_ELEMENT == reader.getEventType()
                        && nameTable.getView().getElements().getBag() == reader
                                .getName()) {
                    // Nested bags consume their own end elements, so the first bag end seen here
                    // belongs to this bag. The reader is left on it.
                    return;
                }

                // Elements not handled above are skipped, and the loop ends only at this bag's end
                // or on an exception.
                reader.next();
            }
        } catch (XmlException e) {
            throw ExceptionBuilder.make(
                    CommunicationExceptions.InvalidServerResponseException.class,
                    e);
        }
    }
}
