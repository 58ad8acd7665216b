/*
 * Checks that an XML light report structure is parsed into a document's report object model. The
 * constructor initialises Core with the Rebean configurator and builds an English context. It then
 * creates a report spec for a new document and adds an empty report to that spec's structure. Each
 * test parses its XML through parse against that report, then reads names, zones, cells and raw
 * properties back. The XML covers page definitions, zones, cell ids, a page records count that is
 * not a number, and a chart legend with no position.
 */
package com.torvevia.rebean.wi.toolbox.impl.lightreportstructure.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.wi.impl.config.RebeanConfigurator;
import com.torvevia.rebean.wi.impl.engine.DocumentInstance;
import com.torvevia.rebean.wi.impl.reportspec.ReportSpecLoadingService;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSCell;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSReport;
import com.torvevia.rebean.wi.internal.rom.IProperties;
import com.torvevia.rebean.wi.internal.rom.impl.ReportElement;
import com.torvevia.rebean.wi.model.reportspec.IRSCell;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.model.reportspec.Orientation;
import com.torvevia.rebean.wi.model.reportspec.PageZoneType;
import com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization;
import com.torvevia.rebean.wi.services.IReportSpecService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.ContextParams;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.model.Initializer;
import com.torvevia.sdk.core.server.ServerKey;
import com.torvevia.sdk.core.session.scheme.IScheme;

import java.io.StringReader;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * A report of the light report structure that a client sends, parsed into the report object model of a document.
 */
class ReportStructureLightParserTest {

    /**
     * Built once per test instance in the constructor; every parser and spec service call uses it.
     */
    private final IContext context;

    /**
     * The document that holds the report spec; each test instance gets a new one.
     */
    private final DocumentInstance document = new DocumentInstance(new ServerKey("server-1"));

    /**
     * The report handed to every parse; the constructor creates it under the document's structure
     * and adds it as a child of that structure.
     */
    private final IRSReport oldReport;

    /**
     * JUnit Jupiter's default lifecycle makes a new instance for each test method, so this setup
     * runs once per test. The order matters: Core.init must run before any getService call, and
     * the report spec must exist before its structure can be fetched.
     */
    ReportStructureLightParserTest() {
        Properties properties = new Properties();
        properties.setProperty(Core.CONFIGURATORS, RebeanConfigurator.class.getName());
        Core.init(properties);
        ContextParams params = new ContextParams();
        // IScheme is given as a lambda that returns a fixed scheme string.
        params.put(IScheme.KEY, (IScheme) () -> "cms.occa");
        params.put(ContextParams.LOCALE, Locale.ENGLISH);
        context = params.createContext();
        Core.getService(ReportSpecLoadingService.class).createReportSpec(context, document, null);
        IRSReportStructure structure = Core.getService(IReportSpecService.class).getReportStructure(context, document);
        // The structure is cast to Initializer so that Core.create builds the report under it.
        oldReport = Core.create(IRSReport.class, (Initializer) structure);
        structure.getChildren().add(oldReport);
    }

    /**
     * Makes a new parser on each call, reading the given string through a StringReader wrapped in
     * an XmlReader.
     */
    private IRSReport parse(String xml) throws Exception {
        return new ReportStructureLightParser(context, document, oldReport, new XmlReader(new StringReader(xml))).parse();
    }

    /**
     * Anything that is not an RSReport is cast to RSCell, so other element types throw
     * ClassCastException. The helper returns null when the property is absent and its value
     * otherwise.
     */
    private static Object property(Object element, String name) {
        IProperties wrapped = element instanceof RSReport ? ((RSReport) element).getWrapped() : ((RSCell) element).getWrapped();
        return wrapped.getPropertyByName(name) == null ? null : wrapped.getPropertyByName(name).getValue();
    }

    @Test
    void aReportTakesItsNamePageDefinitionZonesAndCellsWithIdsAfterTheGivenOnes() throws Exception {
        IRSReport report = parse("<REPORT name=\"Sales\" class=\"report\">"
                + "<PAGEDEF><FORMAT name=\"A4\" orientation=\"LANDSCAPE\"/>"
                + "<MARGIN left=\"10\" right=\"11\" top=\"12\" bottom=\"13\"/><RECORDS horizontal=\"2\" vertical=\"3\"/></PAGEDEF>"
                + "<PAGE_HEADER height=\"40\"><CELL><CONTENT>Title</CONTENT></CELL></PAGE_HEADER>"
                + "<PAGE_BODY><CELL bId=\"5\" x=\"10\" y=\"20\"><CONTENT>Hello</CONTENT></CELL><CELL><CONTENT></CONTENT></CELL></PAGE_BODY>"
                + "</REPORT>");

        assertEquals("Sales", report.getName());
        assertEquals("A4", property(report, "page-format-name"));
        assertEquals(Orientation.LANDSCAPE, property(report, "page-format-orientation"));
        // Margins come back as strings such as "13", while the records count comes back as the
        // integer 3. assertEquals compares with equals, so the value type matters as much as the
        // value.
        assertEquals("13", property(report, "page-format-margin-bottom"));
        assertEquals(3, property(report, "page-records-vertical"));

        List<?> body = report.getPageZone(PageZoneType.BODY).getChildren();
        assertEquals(2, body.size());
        IRSCell hello = (IRSCell) body.get(0);
        assertEquals("Hello", hello.getCellContent().getText());
        // The x position stays a string as well.
        assertEquals("10", property(hello, "x"));
        // The bId attribute of 5 becomes the element's ID of 5.
        assertEquals(5, ((ReportElement) ((RSCell) hello).getWrapped()).getID());
        // An empty CONTENT element yields null text, not an empty string.
        assertNull(((IRSCell) body.get(1)).getCellContent().getText());

        IRSCell title = (IRSCell) report.getPageZone(PageZoneType.HEADER).getChildren().get(0);
        assertEquals("Title", title.getCellContent().getText());
        // the zones are numbered too: the header 6, its cell 7, the body 8, its cell with no id 9
        assertEquals(7, ((ReportElement) ((RSCell) title).getWrapped()).getID());
        assertEquals(9, ((ReportElement) ((RSCell) body.get(1)).getWrapped()).getID());
        // The XML has no PAGE_FOOTER, so the footer zone is null.
        assertNull(report.getPageZone(PageZoneType.FOOTER));
    }

    @Test
    void aPageRecordsCountThatIsNoNumberStopsTheParse() {
        // The parse does not catch the NumberFormatException that "two" raises; it propagates out
        // of parse.
        assertThrows(NumberFormatException.class, () -> parse(
                "<REPORT name=\"Sales\"><PAGEDEF><RECORDS horizontal=\"two\" vertical=\"3\"/></PAGEDEF></REPORT>"));
    }

    @Test
    void aChartWhoseLegendHasNoPositionIsParsed() throws Exception {
        // LEGEND carries only a visible attribute and no position. The parse must still succeed
        // and put the VISU into the body as a visualization.
        IRSReport report = parse("<REPORT name=\"Sales\"><PAGE_BODY><VISU name=\"Chart\">"
                + "<LEGEND visible=\"no\"/><TITLE visible=\"no\"/></VISU></PAGE_BODY></REPORT>");

        IRSVisualization chart = (IRSVisualization) report.getPageZone(PageZoneType.BODY).getChildren().get(0);
        assertEquals("Chart", chart.getName());
    }
}
