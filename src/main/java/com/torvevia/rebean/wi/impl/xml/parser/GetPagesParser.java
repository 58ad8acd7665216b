/*
 * Reads a page request's blob ID and then every entry inside the output element into a
 * GetPagesResponse. parse first hands the shared reader to BlobParser, because the blob element
 * comes before the output element in the stream. It then turns each start element inside the
 * output into one Output: a whole document, a page with its range and slot info, a report part, or
 * an invalid marker. An unknown element, an empty SPEC, or an empty REPORTID, REF or UREF on a
 * page or part aborts with XmlValidationException, and so does an output element with no entries.
 */
package com.torvevia.rebean.wi.impl.xml.parser;

import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.internal.xml.IXmlNameTable;
import com.torvevia.rebean.internal.xml.XmlEventType;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.internal.xml.XmlValidationException;
import com.torvevia.rebean.wi.impl.xml.struct.GetPagesStruct;

import java.util.List;

/**
 * Parses PR_OUTPUT section of the XML response to the GetPages request.
 * 
 */
public final class GetPagesParser extends AbstractXMLParser {

    private static final GetPagesStruct TAGS = GetPagesStruct.getInstance();

    /**
     * Creates an GetPagesParser instance
     * 
     * @param reader
     *            the XML reader that will lead reading operations.
     */
    public GetPagesParser(XmlReader reader) {
        initReader(reader, false);
    }

    public GetPagesResponse parse() throws XmlException {
        GetPagesResponse response = new GetPagesResponse();

        XmlReader reader = getReader();

        // <PR_PAGE_REQUEST_ID>...</PR_PAGE_REQUEST_ID>
        response.setBlobID(new BlobParser(reader).parse()); // Page Request Id


        // Skips forward to the output start element, past whatever follows the blob element.
        readToStartElement(TAGS.OUTPUT, true);

        while (!isEndElement(TAGS.OUTPUT)) {

            // Every start element inside the output is treated as an entry, so SPEC must be
            // present and non-empty before the element kind is even checked.
            if (reader.getEventType() == XmlEventType.START_ELEMENT) {

                String spec = getReqAttrValue(TAGS.SPEC);
                if (Strings.isEmpty(spec))
                    throw new XmlValidationException("Empty \"SPEC\" attribute.");

                // EMPTY is read once: it goes straight into document and part outputs and decides
                // which page branch runs.
                boolean empty = getAttrBoolValue(TAGS.EMPTY);

                Output output = null;

                if (isStartElement(TAGS.DOCUMENT))
                    // <PR_DOCUMENT SPEC='docspec' EMPTY={Y|N}></PR_DOCUMENT>
                    output = new Output(spec, empty);

                // <PR_PAGE SPEC='docspec' REPORTID='reportid' FIRST='n' LAST='m'
                // REACHEDLAST={Y|N} EMPTY={Y|N} FIRSTPX='l' FIRSTPY='k' REACHEDLASTPX={Y|N}
                // REACHEDLASTPY={Y|N}></PR_PAGE>
                else if (isStartElement(TAGS.PAGE)) {
                    // An empty page carries no report or range attributes, so only its spec is
                    // kept and REPORTID is never required.
                    if (empty)
                        // When EMPTY='Y', the <PR_PAGE> element is empty.
                        output = new Output(spec, true);

                    else {

                        // not empty page output

                        String reportID = getReqAttrValue(TAGS.REPORT_ID);
                        if (Strings.isEmpty(reportID))
                            throw new XmlValidationException(
                                    "Empty \"REPORTID\" attribute in element \"PR_PAGE\".");

                        // SlotInfo is a non-static inner class, so it has to be created through
                        // this response instance; FIRSTPX and FIRSTPY are stored as read and
                        // turned into zero-based indexes by its getters.
                        GetPagesResponse.SlotInfo slotInfo = response.new SlotInfo(// first slots
                                getAttrIntValue(TAGS.FIRST_PX), getAttrIntValue(TAGS.FIRST_PY),

                                // Last slots reached ?
                                getAttrBoolValue(TAGS.REACHED_LAST_PX), getAttrBoolValue(TAGS.REACHED_LAST_PY));

                        // FIRST and LAST give the page range, and REACHEDLAST tells whether that
                        // range ends the report.
                        output = new PageOutput(spec, reportID, getAttrIntValue(TAGS.FIRST), getAttrIntValue(TAGS.LAST),
                                getAttrBoolValue(TAGS.REACHED_LAST), empty, slotInfo);
                    }
                }

                // <PR_PART SPEC='docspec' REPORTID='reportid' REF='separator-path' UREF='unique-
                // reference-path' EMPTY={Y|N}></PR_PART>
                else if (isStartElement(TAGS.PART)) {

                    String reportID = getReqAttrValue(TAGS.REPORT_ID);
                    if (Strings.isEmpty(reportID))
                        throw new XmlValidationException(
                                "Empty \"REPORTID\" attribute in element \"PR_PART\".");

                    // REF holds the separator path of the part; it is required together with UREF,
                    // which is kept as the permanent reference.
                    String reference = getReqAttrValue(TAGS.REF);
                    if (Strings.isEmpty(reference))
                        throw new XmlValidationException("Empty \"REF\" attribute in element \"PR_PART\"");

                    String permanentReference = getReqAttrValue(TAGS.UREF);
                    if (Strings.isEmpty(permanentReference))
                        throw new XmlValidationException("Empty \"UREF\" attribute in element \"PR_PART\"");

                    output =
                            new PartOutput(spec, reportID, reference, permanentReference, empty);

                    // <PR_INVALID SPEC='docspec' REPORTID='reportid'></PR_INVALID>
                } else if (isStartElement(TAGS.INVALID))
                    // When the specification corresponds to an invalid page or MDA object, the
                    // PR_INVALID element indicates that the output is empty.
                    output = new Output(spec, true, false);
                else {
                    // The message names the element found, for example "found PR_TABLE" if an
                    // unknown PR_TABLE element appears.
                    throw new XmlValidationException(String.format(
                            "Unexpected element: expected PR_DOCUMENT, PR_PAGE, PR_PART or PR_INVALID, but found %1$s", reader
                                    .getName()));
                }

                // add the current output to output list.
                response.addOutput(output);

            }
            // Non-element events such as text or closing tags are simply passed over.
            next();
        }

        List<Output> outputs = response.getOutputs();
        // Checked after the loop, so an output element containing only text, or nothing at all,
        // fails instead of returning an empty response.
        if (outputs.isEmpty()) {
            throw new XmlValidationException("Empty \"PR_OUTPUT\" element.");
        }

        return response;
    }

    protected void prepareNameTable(IXmlNameTable table) {
        // Adds the four entry element names to the base class's table.
        super.prepareNameTable(table);
        table.add(TAGS.DOCUMENT.getName());
        table.add(TAGS.PAGE.getName());
        table.add(TAGS.PART.getName());
        table.add(TAGS.INVALID.getName());
    }
}
