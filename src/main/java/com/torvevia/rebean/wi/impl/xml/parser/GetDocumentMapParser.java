/*
 * Reads a document map element into two ordered lists, report nodes and index nodes. parse adds
 * straight into the lists returned by the response's getters, which works because
 * GetDocumentMapResponse hands out its own mutable lists. Each REPORT or INDEX start element
 * becomes one node built from its attributes, with CHILD read as a yes/no flag that has true as
 * its fallback argument. Any other element is passed over until the map's closing tag.
 */
package com.torvevia.rebean.wi.impl.xml.parser;

import com.torvevia.rebean.internal.xml.IXmlNameTable;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.internal.xml.XmlUtilities;
import com.torvevia.rebean.wi.impl.viewing.reportmap.ReportMapNodeImpl;
import com.torvevia.rebean.wi.impl.viewing.reportmap.ReportNodeImpl;
import com.torvevia.rebean.wi.impl.xml.struct.GetDocumentMapStruct;
import com.torvevia.rebean.wi.model.viewing.IReportMapNode;
import com.torvevia.rebean.wi.model.viewing.IReportNode;

import java.util.List;

public class GetDocumentMapParser extends AbstractXMLParser {
    private static final GetDocumentMapStruct TAGS = GetDocumentMapStruct.getInstance();

    public GetDocumentMapParser(XmlReader reader) {
        setReader(reader);
    }

    public GetDocumentMapResponse parse() throws XmlException {
        GetDocumentMapResponse response = new GetDocumentMapResponse();
        // These are the response's backing lists, so adding to them fills the response directly.
        List<IReportNode> reports = response.getReports();
        List<IReportMapNode> indexes = response.getIndexes();

        readStartElement(TAGS.DOCUMENT_MAP);

        while (!isEndElement(TAGS.DOCUMENT_MAP)) {

            // REPORT
            if (isStartElement(TAGS.REPORT)) {
                // A report node takes its id, name, reference and child flag from the REPORT
                // element's attributes.
                reports
                        .add(new ReportNodeImpl(getAttrValue(TAGS.REPORT_ID), getAttrValue(TAGS.REPORT_NAME),
                                getAttrValue(TAGS.REFERENCE), XmlUtilities.getYesNoAttribute(getReader(), null, TAGS.CHILD.getName(), true)));

                // INDEX
            } else if (isStartElement(TAGS.INDEX))
                indexes.add(new ReportMapNodeImpl(
                        null,
                        getAttrValue(TAGS.CAPTION),
                        getAttrValue(TAGS.REFERENCE),
                        XmlUtilities.getYesNoAttribute(getReader(), null, TAGS.CHILD.getName(), true)));

            next();

        }

        return response;
    }

    @Override
    protected void prepareNameTable(IXmlNameTable table) {
        // Registers every tag and attribute name that the loop and the attribute lookups use.
        super.prepareNameTable(table);

        table.add(TAGS.DOCUMENT_MAP.getName());
        table.add(TAGS.REPORT.getName());
        table.add(TAGS.INDEX.getName());
        table.add(TAGS.CAPTION.getName());
        table.add(TAGS.CHILD.getName());
        table.add(TAGS.REFERENCE.getName());
        table.add(TAGS.REPORT_ID.getName());
        table.add(TAGS.REPORT_NAME.getName());
        table.add(TAGS.INDEX.getName());
    }
}
