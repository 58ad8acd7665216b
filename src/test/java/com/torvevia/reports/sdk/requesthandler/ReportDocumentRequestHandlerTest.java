package com.torvevia.reports.sdk.requesthandler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.reports.common.progress.DocumentProgress;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.sdk.occa.report.document.SummaryInfo;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * The report client SDK changes a report's summary information and its print date through the
 * report document handler, and reads them back.
 */
class ReportDocumentRequestHandlerTest
{
    @Test
    void aNewReportTakesTheClientsSummaryAndPrintDate() throws Exception
    {
        ReportDocument report = ReportDocument.createSimpleReport(null, null, Locale.ENGLISH, Locale.ENGLISH, "", "", DocumentProgress.create());
        ReportDocumentRequestHandler handler = ReportDocumentRequestHandler.newHandler(report);

        SummaryInfo summary = new SummaryInfo();
        summary.setTitle("Orders");
        summary.setAuthor("Sales");
        handler.handleModifySummaryInfoRequest(summary);
        assertEquals("Orders", report.getDocumentTitle());
        assertEquals("Sales", report.getDocumentAuthor());

        PropertyBag printDate = new PropertyBag();
        printDate.putDoubleValue("printTime", 45000.5);
        printDate.putBooleanValue("printTime.locked", true);
        handler.handleModifyPrintDateAndTimeRequest(printDate);
        assertEquals(45000.5, handler.handleFetchPrintDateAndTimeRequest().getDoubleValue("printTime"), 1e-6);
        assertTrue(handler.handleGetIsPrintDateAndTimeLockedRequest().getBooleanValue("printTime.locked"));
    }
}
