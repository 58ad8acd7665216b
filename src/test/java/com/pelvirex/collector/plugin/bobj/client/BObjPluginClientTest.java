/*
 * Runs each job of the plugin client against a local BIRestServer that serves the contents of a
 * JSON data file. Each test builds BObjSettings that point at the server's port, creates the
 * client through Collector.createClient and logs on with connect. It then calls one client method,
 * such as getObjects, getReportSchema, queryData, getImage or getPDF, and checks the result. The
 * server field is shared between the settings helper and the AfterEach hook, which stops the
 * server the test started. Object ids are paths joined by "|", as document|report|element.
 */
package com.pelvirex.collector.plugin.bobj.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvirex.biserver.BIRestServer;
import com.pelvirex.collector.Collector;
import com.pelvirex.collector.exception.MIRuntimeException;
import com.pelvirex.collector.plugin.ReportCapability;
import com.pelvirex.collector.plugin.bobj.BObjSettings;
import com.pelvirex.collector.plugin.filter.ExternalFilterCriteria;
import com.pelvirex.collector.plugin.pluginterface2.client.ConnectionProfile;
import com.pelvirex.collector.plugin.pluginterface2.entity.ExternalReport;
import com.pelvirex.collector.plugin.pluginterface2.response.QueryResponse;
import com.pelvirex.collector.plugin.pluginterface2.response.QueryResponse.DataType;
import com.pelvirex.collector.plugin.request.RequestParameter;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job of the plugin, through the client as the collector's part creates it, against the BI REST stand-in.
 */
class BObjPluginClientTest {
    /**
     * A relative path, so it resolves against the working directory; every id, name and count
     * asserted below comes from this file's contents.
     */
    private static final Path DATA = Path.of("stubs/com/pelvirex/biserver/bi-server.json");

    /**
     * Only settings(...) sets this, so it stays null in tests that never start a server, which is
     * why stopServer checks for null.
     */
    private BIRestServer server;

    @AfterEach
    void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Builds settings without starting anything, so a port that no server listens on, such as 8080
     * below, is fine for tests that never connect.
     */
    private static BObjSettings profile(int port, String password) {
        BObjSettings settings = new BObjSettings();
        settings.setCMS("http://localhost");
        settings.setPort(port);
        settings.setUsername("collector");
        settings.setPassword(password);
        settings.setAuthentication("secEnterprise");
        return settings;
    }

    /**
     * Port 0 lets the system pick a free port, and start returns the port it bound, which is then
     * written into the profile.
     */
    private BObjSettings settings(Path dataFile, String password) throws Exception {
        server = new BIRestServer(dataFile);
        return profile(server.start(0), password);
    }

    /**
     * The client is created from the same settings it then logs on with; connect is the step that
     * fails on bad credentials, so the failure test calls this inside assertThrows.
     */
    private BObjPluginClient connected(BObjSettings settings) throws Exception {
        BObjPluginClient client = Collector.createClient(settings);
        client.connect(settings);
        return client;
    }

    /**
     * Always uses DATA and the correct password; the external report id set here is the object
     * that the schema, data, image and PDF calls act on.
     */
    private BObjSettings settingsFor(String externalReportId) throws Exception {
        BObjSettings settings = settings(DATA, "secret");
        settings.setExternalReportId(externalReportId);
        return settings;
    }

    @Test
    void connectsAndDisconnectsAndRefusesAWrongPassword() throws Exception {
        BObjSettings settings = settings(DATA, "secret");
        BObjPluginClient client = connected(settings);
        // 4 is the number of table elements in the flat listing, the same four ids that
        // objectsFlat checks.
        assertEquals(4, client.getObjects(settings, false).size());
        client.disconnect();
        // After the logoff the client returns an empty list instead of throwing.
        assertTrue(client.getObjects(settings, false).isEmpty(), "the token is no longer valid");
        client.connect(settings);
        assertEquals(4, client.getObjects(settings, false).size(), "a new logon after the logoff");

        settings.setPassword("wrong");
        // Any exception type passes, so this checks only that the logon fails, not how it fails.
        assertThrows(Exception.class, () -> connected(settings));
    }

    @Test
    void objectsWithHierarchy() throws Exception {
        BObjSettings settings = settings(DATA, "secret");
        // toMap throws on a repeated key, so collecting into a map also checks that no id appears
        // twice.
        Map<String, ExternalReport> objects = connected(settings).getObjects(settings, true).stream()
                .collect(Collectors.toMap(ExternalReport::getId, Function.identity()));
        assertEquals(List.of("101", "101|1", "101|1|10", "101|1|13", "101|2", "101|2|20", "102", "102|1", "102|1|10"),
                objects.keySet().stream().sorted().toList(), "the empty element 12 and the non-table 11 are left out");
        ExternalReport document = objects.get("101");
        assertEquals("Public Folders/Sales/Sales by country", document.getName());
        // Levels count down from document (2) through report (1) to element (0), and a document's
        // name is its folder path followed by its own name.
        assertEquals(2, document.getLevel());
        // Documents carry no capabilities, reports carry IMAGE and PDF, and table elements add
        // DATA in front of those two.
        assertEquals(List.of(), document.getCapabilities());
        ExternalReport report = objects.get("101|2");
        assertEquals(1, report.getLevel());
        assertEquals("101", report.getParentId());
        assertEquals("SAP Business Objects Report", report.getTitle());
        assertEquals(List.of(ReportCapability.IMAGE, ReportCapability.PDF), report.getCapabilities());
        ExternalReport element = objects.get("101|2|20");
        assertEquals(0, element.getLevel());
        assertEquals("101|2", element.getParentId());
        assertEquals("SAP Business Objects Table", element.getTitle());
        assertEquals(List.of(ReportCapability.DATA, ReportCapability.IMAGE, ReportCapability.PDF), element.getCapabilities());
    }

    @Test
    void objectsFlat() throws Exception {
        BObjSettings settings = settings(DATA, "secret");
        List<ExternalReport> objects = connected(settings).getObjects(settings, false);
        assertEquals(List.of("101|1|10", "101|1|13", "101|2|20", "102|1|10"), objects.stream().map(ExternalReport::getId).toList());
        // A flat listing holds only elements and leaves their level and parent unset.
        assertEquals(null, objects.get(0).getLevel());
        assertEquals(null, objects.get(0).getParentId());
    }

    @Test
    void objectsFromAFolderFilter() throws Exception {
        BObjSettings settings = settings(DATA, "secret");
        // Restricting to folder "5002" leaves only the Budget document in Finance, together with
        // its report and element.
        settings.setFolderFilter(List.of("5002"));
        List<ExternalReport> objects = connected(settings).getObjects(settings, true);
        assertEquals(List.of("102", "102|1", "102|1|10"), objects.stream().map(ExternalReport::getId).toList());
        assertEquals("Public Folders/Finance/Budget", objects.get(0).getName());
    }

    @Test
    void objectsOfMoreThanOnePageOfDocuments(@TempDir Path dir) throws Exception {
        // Copies the document at index 1, the Budget document, 53 times with ids 1000 to 1052, so
        // the document list grows past one page and the client has to fetch the later pages too.
        JsonObject data = JsonParser.parseString(Files.readString(DATA)).getAsJsonObject();
        JsonArray documents = data.getAsJsonArray("documents");
        JsonObject budget = documents.get(1).getAsJsonObject();
        for (int i = 0; i < 53; i++) {
            JsonObject copy = budget.deepCopy();
            copy.addProperty("id", String.valueOf(1000 + i));
            documents.add(copy);
        }
        Path dataFile = dir.resolve("bi-server.json");
        Files.writeString(dataFile, data.toString());
        BObjSettings settings = settings(dataFile, "secret");
        List<ExternalReport> objects = connected(settings).getObjects(settings, false);
        // Each copy has one table element, as 102|1|10 does, so the count is the 4 original
        // elements plus 53. The last id, 1052 = 1000 + 52, shows the final copy comes last, so
        // order is kept across pages.
        assertEquals(4 + 53, objects.size());
        assertEquals("1052|1|10", objects.get(objects.size() - 1).getId());
    }

    @Test
    void schemaOfAnElement() throws Exception {
        BObjSettings settings = settingsFor("101|1|10");
        // Column names and data types are compared by position, so Country is TEXT, Year INTEGER,
        // Revenue DECIMAL and Closed DATETIME.
        List<QueryResponse.HeaderEntry> columns = connected(settings).getReportSchema(settings).getColumns();
        assertEquals(List.of("Country", "Year", "Revenue", "Closed"), columns.stream().map(QueryResponse.HeaderEntry::getName).toList());
        assertEquals(List.of(DataType.TEXT, DataType.INTEGER, DataType.DECIMAL, DataType.DATETIME),
                columns.stream().map(QueryResponse.HeaderEntry::getDataType).toList());
    }

    @Test
    void dataWithNoFilterOneFilterAndBothKindsOfFilter() throws Exception {
        BObjSettings settings = settingsFor("101|2|20");
        BObjPluginClient client = connected(settings);
        List<RequestParameter> americas = List.of(new ExternalFilterCriteria("Region", List.of("Americas")));
        assertEquals(List.of(List.of("Americas", "Canada", "455.10"), List.of("Americas", "Brazil", "310.40")),
                client.queryData(settings, americas).getData());

        // An empty parameter list returns all four rows, so the Americas filter from the previous
        // call does not stay on the document.
        QueryResponse all = client.queryData(settings, List.of());
        assertEquals(List.of("Region", "Country", "Revenue"), all.getHeader().stream().map(QueryResponse.HeaderEntry::getName).toList());
        assertEquals(4, all.getData().size(), "the earlier filter is removed; the sections' rows are joined");

        // The settings filter names its column in brackets. Combined with the request's Region
        // filter, only rows matching both remain: Americas and one of France or Canada leaves only
        // the Canada row.
        settings.setExternalFilters(List.of(new ExternalFilterCriteria("[Country]", List.of("France", "Canada"))));
        assertEquals(List.of(List.of("Americas", "Canada", "455.10")), client.queryData(settings, americas).getData());
    }

    @Test
    void imagesOfAReportAndOfAnElement() throws Exception {
        // The id set here is overwritten in the loop, which renders first a report and then one of
        // its elements.
        BObjSettings settings = settingsFor("101|1");
        BObjPluginClient client = connected(settings);
        for (String id : List.of("101|1", "101|1|10")) {
            settings.setExternalReportId(id);
            try (InputStream image = client.getImage(settings, List.of())) {
                // ImageIO.read returns null when no installed reader recognises the stream, so the
                // null check confirms the bytes form a readable image.
                BufferedImage png = ImageIO.read(image);
                assertNotNull(png, id);
                assertTrue(png.getWidth() > 0, id);
            }
        }
    }

    @Test
    void pdfOfAFilteredElement() throws Exception {
        BObjSettings settings = settingsFor("101|1|10");
        List<RequestParameter> germany = List.of(new ExternalFilterCriteria("Country", List.of("Germany")));
        byte[] pdf;
        // All bytes are read and the stream is closed before PDFBox parses the document.
        try (InputStream in = connected(settings).getPDF(settings, germany)) {
            pdf = in.readAllBytes();
        }
        try (PDDocument document = Loader.loadPDF(pdf)) {
            String text = new PDFTextStripper().getText(document);
            // The text contains Germany but not France, which shows the Country filter was applied
            // to the PDF.
            assertTrue(text.contains("Germany"));
            assertFalse(text.contains("France"));
        }
    }

    @Test
    void equalsByConnectionProfile() throws Exception {
        // Nothing connects here; the client is compared against a second, separately built profile
        // with equal values.
        BObjPluginClient client = Collector.createClient(profile(8080, "secret"));
        BObjSettings same = profile(8080, "secret");
        assertTrue(client.equalsByConnectionProfile(same));
        same.setPassword("other");
        // Changing only the password makes the profiles unequal, and a null profile gives false
        // instead of an exception.
        assertFalse(client.equalsByConnectionProfile(same));
        assertFalse(client.equalsByConnectionProfile(null));
    }

    @Test
    void aProfileOfAnotherTypeIsRefused() {
        // An anonymous ConnectionProfile that is not a BObjSettings makes createClient throw
        // MIRuntimeException.
        assertThrows(MIRuntimeException.class, () -> Collector.createClient(new ConnectionProfile() { }));
    }
}
