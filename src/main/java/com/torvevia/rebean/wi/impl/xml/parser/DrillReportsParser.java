/*
 * Maps each report ID listed in the drill and light-drill sections of an output element to a
 * ReportDrillData flag pair. parse starts on the output element, scans to its closing tag and,
 * inside each section, reads the text of every RID element as a map key. IDs in DRILL_REPORTS get
 * (true, true) and IDs in DRILL_LIGHT_REPORTS get (true, false). A report listed twice keeps the
 * value written last. The map is a field, so calling parse again on the same parser adds to the
 * earlier result.
 */
package com.torvevia.rebean.wi.impl.xml.parser;

import com.torvevia.rebean.internal.util.Strings;
import com.torvevia.rebean.internal.xml.IXmlNameTable;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.internal.xml.XmlValidationException;
import com.torvevia.rebean.wi.impl.xml.IReportDrillData;
import com.torvevia.rebean.wi.impl.xml.ReportDrillData;
import com.torvevia.rebean.wi.impl.xml.struct.DrillStruct;

import java.util.Hashtable;
import java.util.Map;

/**
 * Parses DRILL_REPORTS section of the XML response to the Drill request.
 * 
 */
public final class DrillReportsParser extends AbstractXMLParser {
    private static final DrillStruct TAGS = DrillStruct.getInstance();
    /**
     * Hashtable refuses null keys and values; the empty-RID check below also keeps every key
     * non-empty.
     */
    private Map<String, IReportDrillData> reportsDrillData = new Hashtable<String, IReportDrillData>();

    /**
     * Creates an DrillReportsParser instance
     * 
     * @param reader
     *              the XML reader that will lead reading operations.
     */
    public DrillReportsParser(XmlReader reader) {
        initReader(reader, false);
    }

    public Map<String, IReportDrillData> parse() throws XmlException {
        readStartElement(TAGS.OUTPUT);
        while (!isEndElement(TAGS.OUTPUT.getName())) {
            if (isStartElement(TAGS.DRILL_REPORTS))
                while (!isEndElement(TAGS.DRILL_REPORTS)) {
                    // readTextElement consumes the whole RID element, so this branch calls no
                    // next(); every other event is advanced past explicitly.
                    if (isStartElement(TAGS.RID)) {

                        String rid = getReader().readTextElement(null, TAGS.RID.getName());
                        if (Strings.isEmpty(rid))
                            throw new XmlValidationException("Empty \"RID\" content value.");

                        // For example, RID text 5 under DRILL_REPORTS stores key "5" with (true,
                        // true); if 5 appears later under DRILL_LIGHT_REPORTS, (true, false)
                        // replaces it.
                        reportsDrillData.put(rid, new ReportDrillData(true, true));

                    } else
                        next();
                }

            else if (isStartElement(TAGS.DRILL_LIGHT_REPORTS))
                while (!isEndElement(TAGS.DRILL_LIGHT_REPORTS)) {
                    if (isStartElement(TAGS.RID)) {

                        String rid = getReader().readTextElement(null, TAGS.RID.getName());

                        if (Strings.isEmpty(rid))
                            throw new XmlValidationException("Empty \"RID\" content value.");

                        reportsDrillData.put(rid, new ReportDrillData(true, false));

                    } else
                        next();
                }

            // Moves past the section's closing tag, or past any other element directly under the
            // output.
            next();

        }

        return reportsDrillData;
    }

    protected void prepareNameTable(IXmlNameTable table) {
        super.prepareNameTable(table);

        table.add(TAGS.DRILL_REPORTS.getName());
        table.add(TAGS.RID.getName());
        table.add(TAGS.OUTPUT.getName());
    }
}
