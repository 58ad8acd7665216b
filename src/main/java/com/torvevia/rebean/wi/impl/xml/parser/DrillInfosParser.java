/*
 * Reads drill hierarchies and free drill objects from an XML stream into a DrillInfosResponse.
 * parse walks the reader event by event. When it meets a hierarchies or free-objects start element
 * it hands control to parseDrillHiers or parseFreeObjects, and each of those uses parseDrillObject
 * for every dimension or detail element. All methods share the one reader, and each helper stops
 * on its section's closing tag so that parse's next() step moves past it. The walk ends at the
 * first closing tag outside those two sections, or when the reader has no more events.
 */
package com.torvevia.rebean.wi.impl.xml.parser;

import com.torvevia.rebean.internal.util.Cmp;
import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.internal.xml.IXmlNameTable;
import com.torvevia.rebean.internal.xml.XmlEventType;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.internal.xml.XmlValidationException;
import com.torvevia.rebean.wi.impl.model.viewing.drill.DrillElement;
import com.torvevia.rebean.wi.impl.model.viewing.drill.DrillHierarchy;
import com.torvevia.rebean.wi.impl.xml.DrillObjectQualification;
import com.torvevia.rebean.wi.impl.xml.struct.DrillInfoStruct;
import com.torvevia.rebean.wi.model.viewing.drill.IDrillElement;

/**
 * Parses DRILL_INFOS section of the XML response to the DrillInfos request.
 * 
 */
public class DrillInfosParser extends AbstractXMLParser {
    /**
     * Tag and attribute descriptors used by every parsing method of this class.
     */
    private static final DrillInfoStruct TAGS = DrillInfoStruct.getInstance();

    /**
     * Creates an DrillInfosParser instance
     * 
     * @param reader
     *            the XML reader that will lead reading operations.
     */
    public DrillInfosParser(XmlReader reader) {
        setReader(reader);
    }

    /**
     * Unrelated start elements are skipped, so a stream with neither section yields a response
     * whose two lists are empty.
     */
    public DrillInfosResponse parse() throws XmlException {
        DrillInfosResponse response = new DrillInfosResponse();
        do {
            if (getReader().getEventType() == XmlEventType.START_ELEMENT) {
                if (Cmp.equalsByReference(getReader().getName(), TAGS.DRILLHIERS.getName()))
                    parseDrillHiers(response);
                else if (Cmp.equalsByReference(getReader().getName(), TAGS.FREEOBJECTS.getName()))
                    parseFreeObjects(response);
            } else if (getReader().getEventType() == XmlEventType.END_ELEMENT
                    && (!Cmp.equalsByReference(getReader().getName(), TAGS.DRILLHIERS.getName()) && !Cmp
                            .equalsByReference(getReader().getName(), TAGS.FREEOBJECTS.getName())))
                break;

            // After a helper returns, this step moves past that section's closing tag.
            getReader().next();
        } while (getReader().hasNext());

        return response;
    }

    protected void prepareNameTable(IXmlNameTable table) {
        super.prepareNameTable(table);
    }

    /**
     * Positions on the hierarchies start element first, then loops until its closing tag and
     * leaves the reader on that tag without advancing.
     */
    private void parseDrillHiers(DrillInfosResponse response) throws XmlException {

        readToStartElement(TAGS.DRILLHIERS, true);
        while (!isEndElement(TAGS.DRILLHIERS.getName())) {
            if (isStartElement(TAGS.DRILLHIER)) {
                String hierarchyID = getReqAttrValue(TAGS.KEY);
                // An empty key aborts the whole parse with a validation exception instead of
                // creating a hierarchy without an identity.
                if (Strings.isEmpty(hierarchyID))
                    throw new XmlValidationException("Empty \"KEY\" attribute.");

                DrillHierarchy drillHierarchy =
                        new DrillHierarchy(hierarchyID, getReqAttrValue(TAGS.CAPTION));
                // This attribute is optional
                drillHierarchy.setDataProviderKey(getAttrValue(TAGS.DPKEY));

                // Scans the hierarchy's children up to its closing tag and adds each dimension in
                // document order; any other child element is passed over.
                while (true) {
                    if (isEndElement(TAGS.DRILLHIER.getName()))
                        break;
                    if (isStartElement(TAGS.DRILLDIM))
                        drillHierarchy.addDrillElement(parseDrillObject(DrillObjectQualification.DIMENSION));
                    next();
                }
                // The hierarchy is added only after its closing tag is reached, so an exception
                // from a child leaves it out of the response.
                response.addDrillHierarchy(drillHierarchy);
            }
            next();
        }
    }

    private void parseFreeObjects(DrillInfosResponse response) throws XmlException {
        readToStartElement(TAGS.FREEOBJECTS, true);
        while (!isEndElement(TAGS.FREEOBJECTS.getName())) {
            // Every start element inside the section is tested, so dimensions and details are
            // collected in document order, each tagged with its own qualification.
            if (isStartElement(TAGS.DRILLDIM))
                response.addFreeDrillObjects(parseDrillObject(DrillObjectQualification.DIMENSION));
            else if (isStartElement(TAGS.DRILLDETAIL))
                response.addFreeDrillObjects(parseDrillObject(DrillObjectQualification.DETAIL));
            next();
        }
    }

    /**
     * Builds one element from the attributes of the current start element and never calls next(),
     * so the caller's loop continues from the same position.
     */
    private IDrillElement parseDrillObject(DrillObjectQualification qualification)
            throws XmlException {
        DrillElement drillObject = null;

        String objectKey = getReqAttrValue(TAGS.KEY);
        if (Strings.isEmpty(objectKey))
            throw new XmlValidationException("Empty \"KEY\" attribute.");

        drillObject = new DrillElement(objectKey, getReqAttrValue(TAGS.CAPTION), qualification);

        // This attribute is optional
        drillObject.setFilter(getAttrValue(TAGS.FILTER));

        // This attribute is optional
        String inScopeAttr = getAttrValue(TAGS.INSCOPE);
        // A missing or empty INSCOPE means in scope; only a present value goes through yes/no
        // parsing, unlike INQUERY and AMBIGUOUS below, which always do.
        if (Strings.isEmpty(inScopeAttr))
            drillObject.setInScope(true);
        else
            drillObject.setInScope(getAttrYesNoValue(TAGS.INSCOPE));

        // This attribute is optional
        drillObject.setDescription(getAttrValue(TAGS.DESC));

        // This attribute is optional
        drillObject.setQueryFilter(getAttrYesNoValue(TAGS.INQUERY));

        // This attribute is optional
        drillObject.setAmbiguous(getAttrYesNoValue(TAGS.AMBIGUOUS));

        // The data source key is stored as returned by the optional-attribute lookup.
        drillObject.setDataSourceObjectID(getAttrValue(TAGS.DSKEY));
        return drillObject;
    }
}
