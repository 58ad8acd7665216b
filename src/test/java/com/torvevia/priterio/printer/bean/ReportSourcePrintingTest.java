/*
 * Checks that ReportPrinter prints, through a real PrinterJob, the pages that a caller's
 * IReportSource serves, and that the selection formula and parameter fields set on the printer
 * reach every getPage request. The source is a dynamic proxy that records each request into asked
 * and can be told to throw on one page. PostScript output is captured in memory and scanned for
 * its shown strings to recover each page's text. The first test also opens a ReportChannel on the
 * same source to check that group page and totaller requests carry the group path.
 */
package com.torvevia.priterio.printer.bean;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.reportsource.IPageRequestContext;
import com.dranetor.sdk.occa.report.reportsource.IReportSource;
import com.dranetor.sdk.occa.report.reportsource.ITotallerRequestContext;
import com.torvevia.priterio.viewer.core.E_Object;
import com.torvevia.priterio.viewer.core.RecordConsumer;
import com.torvevia.priterio.viewer.core.RecordFileWriter;
import com.torvevia.priterio.viewer.core.RecordRequest;
import com.torvevia.priterio.viewer.core.RecordSource;
import com.torvevia.priterio.viewer.core.ReportChannel;
import com.torvevia.priterio.viewer.core.ServerMessage;
import com.torvevia.priterio.viewer.core.TSLVReader;

import java.awt.print.PrinterJob;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.print.DocFlavor;
import javax.print.StreamPrintServiceFactory;

import org.junit.jupiter.api.Test;

/**
 * The printer bean prints a report from its caller's report source: each page comes from the
 * source's getPage with the report state that the caller set, up to the source's last page.
 */
class ReportSourcePrintingTest
{
    /** The pages of the report: page 1 the title, page 2 a group's page with its path. */
    private static final byte[][] pages = {
        new RecordFileWriter().text(1440, 1440, 5000, 300, "Sales by country").toBytes(),
        new RecordFileWriter().record(TSLVReader.groupPathTag).compressedInt(1).compressedInt(1).utf8("Norway")
            .text(1440, 1440, 5000, 300, "Norway 43.00").toBytes(),
    };

    /** What the source was asked: each request's kind, page number, group path and state. */
    private final List<String> asked = new ArrayList<String>();

    /**
     * Builds the proxied source: getLastPageNumber answers 2 and getPage serves pages[pageNumber -
     * 1], so page 1 gets the title bytes. A request whose page number equals failingPage throws
     * instead. The tests only ask for pages 1 and 2, so 0 makes no page fail.
     */
    private IReportSource source(final int failingPage)
    {
        return (IReportSource) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {IReportSource.class},
            (proxy, method, args) -> {
                switch (method.getName())
                {
                case "getLastPageNumber":
                    return pages.length;
                case "getPage":
                    IPageRequestContext page = (IPageRequestContext) args[0];
                    // Parameter fields are null when the caller set none, and then the entry
                    // records "null". The failing test expects "page 1 null null null" for a
                    // request with no group path, formula or parameters.
                    Fields<IParameterField> parameters = page.getReportStateInfo().getParameterFields();
                    asked.add("page " + page.getPageNumber() + " " + java.util.Arrays.toString(page.getGroupPath()) + " "
                        + page.getReportStateInfo().getSelectionFormula() + " " + (parameters == null ? null : parameters.get(0).getName()));
                    if (page.getPageNumber() == failingPage)
                        throw new ReportSDKException(-1, "The database is down");
                    return new ByteArrayInputStream(pages[page.getPageNumber() - 1]);
                case "getTotaller":
                    ITotallerRequestContext totaller = (ITotallerRequestContext) args[0];
                    asked.add("totaller " + java.util.Arrays.toString(totaller.getGroupPath()));
                    // The totaller's answer is a group path record: a count of 1, the element 0,
                    // then the name, so the channel reports path {0} and "Chile".
                    return new ByteArrayInputStream(new RecordFileWriter().record(TSLVReader.groupPathTag)
                        .compressedInt(1).compressedInt(0).utf8("Chile").toBytes());
                // equals and hashCode are answered by identity, so the proxy equals only itself.
                // The handler must not return null for them, because a null cannot unbox to the
                // boolean or int that these methods return.
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return null;
                }
            });
    }

    /** A printer job that prints PostScript to the stream. */
    private static PrinterJob postScriptJob(ByteArrayOutputStream out) throws Exception
    {
        // Takes the first factory that renders a Pageable as PostScript into the stream. If none
        // is installed, the lookup gives an empty array and indexing it fails.
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintService(StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
            DocFlavor.SERVICE_FORMATTED.PAGEABLE, "application/postscript")[0].getPrintService(out));
        return job;
    }

    /** The text that each page of the PostScript shows, from its strings (in hex) that it shows. */
    private static List<String> printedPages(String postScript)
    {
        List<String> texts = new ArrayList<String>();
        // Splits at each DSC page comment, so the first chunk is the prolog before page 1.
        for (String page : postScript.split("%%Page: "))
        {
            StringBuilder text = new StringBuilder();
            // Matches a hex string followed by the rest of its line ending in the show operator S.
            // Each two hex digits are one character code, for example "4e" gives 78, which is 'N'.
            Matcher shown = Pattern.compile("<([0-9a-f]+)> [^\\n<]* S\\n").matcher(page);
            while (shown.find())
                for (int i = 0; i < shown.group(1).length(); i += 2)
                    text.append((char) Integer.parseInt(shown.group(1).substring(i, i + 2), 16));
            texts.add(text.toString());
        }
        // Drops the prolog chunk, so index 0 is the first printed page.
        return texts.subList(1, texts.size());
    }

    @Test
    void theSourcesPagesArePrintedWithTheCallersState() throws Exception
    {
        ReportPrinter printer = new ReportPrinter();
        printer.setReportSource(source(0));
        printer.setSelectionFormula("{Orders.Amount} > 10");
        ParameterField year = new ParameterField();
        year.setName("Year");
        Fields<IParameterField> parameters = new Fields<IParameterField>();
        parameters.add(year);
        printer.setParameterFields(parameters);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        printer.print(postScriptJob(out));

        // ISO-8859-1 maps each byte to one char, so the hex digits read back unchanged.
        assertEquals(List.of("Sales by country", "Norway 43.00"), printedPages(out.toString("ISO-8859-1")));
        // Plain printing sends no group path, so both requests record null for it.
        assertEquals(List.of("page 1 null {Orders.Amount} > 10 Year", "page 2 null {Orders.Amount} > 10 Year"), asked);

        // the viewer's requests for a group's page and for the group totaller reach the source with the group's path
        asked.clear();
        ReportChannel channel = ReportChannel.getReportChannel(new Printer(),
            new ReportChannel.Specification(printer.getReportSource(), "", null, null, null, null), false);
        List<ServerMessage> messages = new ArrayList<ServerMessage>();
        RecordConsumer consumer = new RecordConsumer()
        {
            public void setRequest(RecordRequest request) {}
            public void setProducer(RecordSource producer) {}
            public void consume(E_Object object, ServerMessage message) { messages.add(message); }
        };
        // Asks for page 2 of group path [1]; the source records it with the printer's formula and
        // parameters, and its group path record gives "Norway".
        channel.startRequest(new RecordRequest(1, new int[] {1}, 2), consumer);
        // Page 0 on a group path is routed to the source's getTotaller rather than getPage, as the
        // recorded "totaller [1]" shows.
        RecordRequest totaller = new RecordRequest(2, new int[] {1}, 0);
        channel.startRequest(totaller, consumer);
        assertNull(totaller.getErrorMessage());
        assertEquals(List.of("page 2 [1] {Orders.Amount} > 10 Year", "totaller [1]"), asked);
        assertEquals("Norway", messages.get(0).getGroupName());
        assertEquals("Chile", messages.get(messages.size() - 1).getGroupName());
        assertArrayEquals(new int[] {0}, messages.get(messages.size() - 1).getGroupPath());
    }

    @Test
    void aReportWhosePagesWereCountedIsPrintedOnTheCallersJob() throws Exception
    {
        ReportPrinter printer = new ReportPrinter();
        printer.setReportSource(source(0));
        // Counting the pages first must not stop the later print from printing both pages.
        assertEquals(2, printer.getTotalPageCount(true));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        printer.print(postScriptJob(out));
        assertEquals(List.of("Sales by country", "Norway 43.00"), printedPages(out.toString("ISO-8859-1")));
    }

    @Test
    void theSourcesExceptionIsThrownToTheCaller() throws Exception
    {
        ReportPrinter printer = new ReportPrinter();
        printer.setReportSource(source(1));
        // The source's ReportSDKException comes out of print with its message unchanged. Only page
        // 1 was asked for, so printing stops at the first failing page.
        ReportSDKException thrown = assertThrows(ReportSDKException.class, () -> printer.print(postScriptJob(new ByteArrayOutputStream())));
        assertEquals("The database is down", thrown.getMessage());
        assertEquals(List.of("page 1 null null null"), asked);
        // thrown once: the next print, the source working again, throws nothing
        printer.setReportSource(source(0));
        printer.print(postScriptJob(new ByteArrayOutputStream()));
    }
}
