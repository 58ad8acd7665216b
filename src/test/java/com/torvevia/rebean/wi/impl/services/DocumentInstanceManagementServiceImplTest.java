/*
 * Exercises the document instance management service and the services around it on one context per
 * test. Each test first calls start, which initializes the core with a repository folder under the
 * JUnit temporary directory and builds an English context on the in-process CMS scheme. Each test
 * then creates a document with newDocument and works on it through services fetched from Core. The
 * tests cover saving to a file and reopening it, storage tokens, document output, resources,
 * page-setting resolution, page format and margins, and style sheets. reportNames is the shared
 * way to read back which reports a document holds and in what order.
 */
package com.torvevia.rebean.wi.impl.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sap.webi.client.toolkit.reporting.ReportHelper;
import com.torvevia.rebean.wi.impl.reportspec.pagesetting.LocalPageSetting;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.RSReport;
import com.torvevia.rebean.wi.model.engine.IDocumentInstance;
import com.torvevia.rebean.wi.model.reportspec.IDictPageSetting;
import com.torvevia.rebean.wi.model.reportspec.IPageMargins;
import com.torvevia.rebean.wi.model.reportspec.IRSReport;
import com.torvevia.rebean.wi.model.reportspec.ResolutionCategory;
import com.torvevia.rebean.wi.model.reportspec.ResolutionStrategy;
import com.torvevia.rebean.wi.model.viewing.IDocumentOutput;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputProperties;
import com.torvevia.rebean.wi.model.viewing.IReportEngineOutputSourceFactory;
import com.torvevia.rebean.wi.model.viewing.IResourceInfo;
import com.torvevia.rebean.wi.services.ICssService;
import com.torvevia.rebean.wi.services.IDocumentInstanceManagementService;
import com.torvevia.rebean.wi.services.IReportEngineOutputService;
import com.torvevia.rebean.wi.services.IReportSpecService;
import com.torvevia.rebean.wi.services.IResourceManagerService;
import com.torvevia.rebean.wi.services.NoOutputException;
import com.torvevia.rebean.wi.toolbox.model.PredefinedPageFormat;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.ContextParams;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.model.Initializer;
import com.torvevia.sdk.core.server.CommunicationException;
import com.torvevia.sdk.core.session.cms.CmsInprocScheme;
import com.torvevia.sdk.core.session.scheme.IScheme;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.SequenceInputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Documents of the web report engine against the report server stand-in, as a caller of the engine's services runs
 * them: the core started from the listed configurators, a context of the "cms.inproc" scheme.
 */
class DocumentInstanceManagementServiceImplTest {

    /**
     * JUnit makes a new test instance with a fresh temporary directory for each test. start puts
     * the repository below it, and the save test writes its .wid file straight into it, so no test
     * sees another's files.
     */
    @TempDir
    Path folder;

    /**
     * Null until start runs, so every test must call start before touching the context or the
     * service.
     */
    private IContext context;

    private IDocumentInstanceManagementService service;

    /**
     * Core.init must come before the context is created and before any service lookup. The
     * repository goes into a subfolder, which keeps it apart from the file the save test writes
     * directly into folder.
     */
    private void start() {
        Properties properties = new Properties();
        properties.setProperty("sdk.core.server.standin.folder", folder.resolve("repository").toString());
        Core.init(properties);
        ContextParams params = new ContextParams();
        // Only the scheme and the locale are set, and every service call in these tests passes the
        // resulting context.
        params.put(IScheme.KEY, CmsInprocScheme.SCHEME);
        params.put(ContextParams.LOCALE, Locale.ENGLISH);
        context = params.createContext();
        service = Core.getService(IDocumentInstanceManagementService.class);
    }

    /**
     * Reads the report structure through the report spec service and collects the children's names
     * in the order returned, so assertions check both names and order. A new document yields an
     * empty list.
     */
    private List<String> reportNames(IDocumentInstance document) {
        List<String> names = new ArrayList<String>();
        for (IRSReport report : Core.getService(IReportSpecService.class).getReportStructure(context, document).getChildren()) {
            names.add(report.getName());
        }
        return names;
    }

    @Test
    void aNewDocumentWithItsReportsIsSavedToAPathAndOpenedAgainFromIt() throws Exception {
        start();
        // The empty map passes no creation parameters.
        IDocumentInstance document = service.newDocument(context, new HashMap<String, String>());
        assertEquals(0, reportNames(document).size());
        // The names read back end in 1 and 2 for the first and second report added, so Sales is
        // listed as Sales 1.
        ReportHelper.addReport(context, document, "Sales");
        IRSReport costs = ReportHelper.addReport(context, document, "Costs");
        // The rename replaces the numbered name entirely, and applyFormat runs before the save.
        // The reopened document lists Costs 2024, not Costs 2.
        costs.setName("Costs 2024");
        Core.getService(IReportSpecService.class).applyFormat(context, document);

        // The name property decides the file name: saving to folder with name Quarterly yields
        // folder/Quarterly.wid, which the following lines check.
        Properties properties = new Properties();
        properties.setProperty("name", "Quarterly");
        service.saveDocumentToPath(context, document, folder.toString(), properties, null);
        // The document is closed before reopening, so what follows reads the saved file rather
        // than the open instance.
        service.closeDocument(context, document);

        File file = folder.resolve("Quarterly.wid").toFile();
        assertTrue(file.isFile());
        IDocumentInstance reopened = service.openLocalDocument(context, file.getPath());
        assertEquals(List.of("Sales 1", "Costs 2024"), reportNames(reopened));
        assertEquals("Quarterly", reopened.getProperties().getProperty("name"));
        // The reopened document's properties are read-only: removing a key and loading new entries
        // both throw. The name is still Quarterly afterwards, so the failed load left no partial
        // change.
        assertThrows(UnsupportedOperationException.class, () -> reopened.getProperties().remove("name"));
        assertThrows(UnsupportedOperationException.class, () -> reopened.getProperties().load(new StringReader("name=Other")));
        assertEquals("Quarterly", reopened.getProperties().getProperty("name"));

        // A path with no file behind it fails with CommunicationException rather than a java.io
        // error.
        assertThrows(CommunicationException.class,
                () -> service.openLocalDocument(context, folder.resolve("Missing.wid").toString()));
    }

    @Test
    void aStorageTokenGivesBackTheDocumentAndTheServerStateOfItsTime() throws Exception {
        start();
        IDocumentInstance document = service.newDocument(context, new HashMap<String, String>());
        ReportHelper.addReport(context, document, "Sales");
        // The token is taken while the document holds only Sales, so the report added after it is
        // not part of what the token restores.
        String token = service.getStorageToken(context, document);
        assertTrue(service.isStorageTokenValid(context, token));
        ReportHelper.addReport(context, document, "Costs");
        assertEquals(List.of("Sales 1", "Costs 2"), reportNames(document));

        // The restored document has the one report from the token's time, while the live document
        // keeps two.
        IDocumentInstance restored = service.getDocumentFromStorageToken(context, token);
        assertEquals(List.of("Sales 1"), reportNames(restored));
        // keepAlive answers true while the restored document is open and false once closeDocument
        // has run on it.
        assertTrue(service.keepAlive(context, restored));
        service.cancel(context, restored);
        service.closeDocument(context, restored);
        assertEquals(false, service.keepAlive(context, restored));
    }

    @Test
    void theOutputOfADocumentIsTheBlobOfItsReportsAsTheEngineSentThem() throws Exception {
        start();
        IDocumentInstance document = service.newDocument(context, new HashMap<String, String>());
        IReportEngineOutputService output = Core.getService(IReportEngineOutputService.class);
        IReportEngineOutputSourceFactory sources = Core.create(IReportEngineOutputSourceFactory.class);
        IReportEngineOutputProperties properties = Core.create(IReportEngineOutputProperties.class);
        // With no reports there is nothing to render, so getDocumentOutput throws
        // NoOutputException instead of returning empty content.
        assertThrows(NoOutputException.class,
                () -> output.getDocumentOutput(context, document, sources.createDocumentOutputSource(), properties, false));

        ReportHelper.addReport(context, document, "Sales");
        // The same factory and properties are reused, and once a report exists the call returns
        // content.
        IDocumentOutput pages = output.getDocumentOutput(context, document, sources.createDocumentOutputSource(), properties, false);
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        pages.writeContent(content);
        assertEquals("text/xml", pages.getMimeType());
        // getLength must match the number of bytes writeContent actually wrote, which the stream's
        // size gives.
        assertEquals(content.size(), pages.getLength());
        // The bytes are decoded as UTF-8 and must contain the numbered report name, Sales 1.
        assertTrue(new String(content.toByteArray(), StandardCharsets.UTF_8).contains("Sales 1"));
    }

    @Test
    void aResourceWhoseStreamGivesItsBytesInPiecesIsAddedWhole() throws Exception {
        start();
        IDocumentInstance document = service.newDocument(context, new HashMap<String, String>());
        byte[] rules = ".title{color:#036;}\n".getBytes(StandardCharsets.UTF_8);
        byte[] more = ".note{color:#666;}\n".getBytes(StandardCharsets.UTF_8);
        IResourceInfo resource = Core.create(IResourceInfo.class);
        resource.setName("Styles");
        resource.setContentType("text/css");
        // The declared length is 20 bytes for the first rule plus 19 for the second, 39 in all.
        resource.setContentLength(rules.length + more.length);
        // SequenceInputStream serves one underlying stream at a time, so a single read(byte[])
        // returns at most the first 20 bytes. Getting all 39 declared bytes therefore takes more
        // than one read.
        resource.setContent(new SequenceInputStream(new ByteArrayInputStream(rules), new ByteArrayInputStream(more)));

        assertNotNull(Core.getService(IResourceManagerService.class).addResource(context, document, resource));
    }

    @Test
    void aPageSettingMissingFromTheDictionaryIsRemovedWhenTheStrategySaysSo() throws Exception {
        start();
        IDocumentInstance document = service.newDocument(context, new HashMap<String, String>());
        IRSReport sales = ReportHelper.addReport(context, document, "Sales");
        ReportHelper.addReport(context, document, "Costs");
        IReportSpecService reportSpec = Core.getService(IReportSpecService.class);
        // The page setting is created from the report structure but is not entered in the
        // dictionary. Making it the parent of Sales' page setting puts that report in the
        // not-in-dictionary case.
        IDictPageSetting outside = Core.create(IDictPageSetting.class,
                (Initializer) reportSpec.getReportStructure(context, document));
        ((RSReport) sales).getPageSetting().setParent(outside);
        // The strategy map belongs to this document. With REMOVEFROMDOC for this category,
        // applyFormat drops the page property from the wrapped Sales report, which the assertion
        // sees as null.
        reportSpec.getResolutionStrategies(document).put(ResolutionCategory.PAGESETTING_NOTINDICTIONARY,
                ResolutionStrategy.PAGESETTING_NOTINDICTIONARY_REMOVEFROMDOC);

        reportSpec.applyFormat(context, document);
        assertNull(((RSReport) sales).getWrapped().getPropertyByName("page"));
    }

    @Test
    void aPageFormatAndMarginsSetOnAReportAreReadBackThroughTheirViews() throws Exception {
        start();
        IDocumentInstance document = service.newDocument(context, new HashMap<String, String>());
        LocalPageSetting sales = ((RSReport) ReportHelper.addReport(context, document, "Sales")).getPageSetting();
        // Reading the format back gives the values the predefined A4 format holds, with the height
        // above the width.
        sales.setPageFormat(PredefinedPageFormat.A4.getFormat());
        assertEquals(42095, sales.getPageFormat().getHeight());
        assertEquals(29764, sales.getPageFormat().getWidth());
        // Four distinct margin values, so a getter that returned the wrong side would show up in
        // the left and top reads below.
        sales.setMargins(new IPageMargins() {
            public int getBottomMargin() { return 1000; }
            public int getLeftMargin() { return 1500; }
            public int getRightMargin() { return 2000; }
            public int getTopMargin() { return 2500; }
        });
        assertEquals(1500, sales.getMargins().getLeftMargin());
        assertEquals(2500, sales.getMargins().getTopMargin());
    }

    @Test
    void aDocumentWithNoStyleSheetYetDoesNotUseTheDefaultOne() throws Exception {
        start();
        IDocumentInstance document = service.newDocument(context, new HashMap<String, String>());
        ICssService css = Core.getService(ICssService.class);
        // A new document has no current CSS, and useDefaultCss is false as well, so having no
        // sheet does not mean the default one is in use.
        assertNull(css.getCurrentCss(context, document));
        assertEquals(false, css.useDefaultCss(context, document));
    }
}
