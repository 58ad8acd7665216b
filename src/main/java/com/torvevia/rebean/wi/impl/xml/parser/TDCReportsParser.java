/*
 * Turns an OUTPUT document into a list of report tracking states. parse walks the reader from the
 * OUTPUT start tag to its end. Inside a TDC_REPORTS element, it turns each TDC_REP with a
 * non-empty REPID into a ReportTrackDataState. prepareNameTable adds the five tag and attribute
 * names this walk uses to the inherited name table.
 */
package com.torvevia.rebean.wi.impl.xml.parser;

import com.torvevia.rebean.internal.xml.IXmlNameTable;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.wi.impl.model.viewing.tdc.ReportTrackDataState;
import com.torvevia.rebean.wi.impl.xml.struct.TDCStruct;
import com.torvevia.rebean.wi.model.viewing.tdc.IReportTrackDataState;
import com.torvevia.visualization.internal.util.Strings;

import java.util.ArrayList;
import java.util.List;

public final class TDCReportsParser extends AbstractXMLParser {

    private static final TDCStruct TAGS = TDCStruct.getInstance();

    public TDCReportsParser(XmlReader reader) {
        initReader(reader, false);
    }

    public final List<IReportTrackDataState> parse() {
        // Stays null when no TDC_REPORTS element appears, so callers get null rather than an empty
        // list in that case.
        List<IReportTrackDataState> tdcReportsState = null;
        readStartElement(TAGS.OUTPUT);
        
        while(!isEndElement(TAGS.OUTPUT.getName())) {
            if (isStartElement(TAGS.TDC_REPORTS)) {
                // A new list is made for each TDC_REPORTS element, so if there are several, only
                // the last one's entries are returned.
                tdcReportsState = new ArrayList<IReportTrackDataState>();
                while (!isEndElement(TAGS.TDC_REPORTS)) {
                    if (isStartElement(TAGS.TDC_REP)) {
                        String repId = getReader().getAttributeValue(TAGS.REPID.getName());
                        String state = getReader().getAttributeValue(TAGS.STATE.getName());
                        // Entries without a REPID are dropped, while entries without a STATE are
                        // kept as inactive.
                        if (!Strings.isEmpty(repId)){
                            boolean isActive = false;
                            if(!Strings.isEmpty(state)){
                                // Only the exact, case-sensitive value "on" activates a report;
                                // "ON", "off" or any other text gives false.
                                isActive = state.equals("on") ? true : false;
                            }
                            ReportTrackDataState newReportState = new ReportTrackDataState();
                            newReportState.setID(repId);
                            newReportState.setActive(isActive);
                            tdcReportsState.add(newReportState);
                        }
                    }
                    next();
                }
            }
            
            // Also steps past the TDC_REPORTS end tag that the inner loop stops on.
            next();
        }
        return tdcReportsState;
    }

    @Override
    protected void prepareNameTable(final IXmlNameTable table) {
        super.prepareNameTable(table);

        table.add(TAGS.OUTPUT.getName());
        table.add(TAGS.TDC_REPORTS.getName());
        table.add(TAGS.TDC_REP.getName());
        table.add(TAGS.REPID.getName());
        table.add(TAGS.STATE.getName());
    }
}
