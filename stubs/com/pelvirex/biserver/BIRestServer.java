package com.pelvirex.biserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the BI server's REST API, which is not here. It answers the plugin's calls from a small JSON data
 * file (users, folders, documents with their reports, and elements with their columns and rows), in the JSON shapes
 * that BObjJsonResultHandler reads, keeps the logon tokens and each report's data filter, and applies that filter to
 * the report's datasets and exports. Exports are PDFs (PDFBox) and PNGs (ImageIO) that list the filtered rows.
 * Start: BIRestServer PORT DATA_FILE (port 0 takes a free port).
 */
public class BIRestServer {
    private static final String TOKEN_HEADER = "X-SAP-LogonToken";
    private static final String DOCUMENTS = "/biprws/raylight/v1/documents";
    private static final String INFOSTORE = "/biprws/infostore/";
    private static final String JSON = "application/json";

    private final JsonObject data;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** The data filter of each report, by documentId|reportId. */
    private final Map<String, JsonObject> dataFilters = new ConcurrentHashMap<>();
    private HttpServer server;

    public BIRestServer(Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: BIRestServer PORT DATA_FILE");
            System.exit(2);
        }
        int port = new BIRestServer(Path.of(args[1])).start(Integer.parseInt(args[0]));
        System.out.println("BI REST stand-in listening on http://localhost:" + port);
    }

    /** Starts listening on the loopback address and answers the port, which is a free one when 0 is given. */
    public int start(int port) throws IOException {
        // without it, small answers wait for the client's delayed acknowledgement
        System.setProperty("sun.net.httpserver.nodelay", "true");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/biprws/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (path.equals("/biprws/logon/long") && method.equals("POST")) {
                logon(exchange);
                return;
            }
            String token = exchange.getRequestHeaders().getFirst(TOKEN_HEADER);
            if (token == null || !tokens.contains(token)) {
                // A token stays valid here until logoff, with no timeout, whereas the BI server's
                // logon tokens lapse when their session ends.
                throw new HttpError(401, "Not logged on, or the logon token has expired.");
            }
            if (path.equals("/biprws/logoff") && method.equals("POST")) {
                tokens.remove(token);
                sendJson(exchange, 200, message("success", "Logged off."));
            } else if (path.startsWith(INFOSTORE) && path.endsWith("/children")) {
                folderChildren(exchange, path.substring(INFOSTORE.length(), path.length() - "/children".length()));
            } else if (path.startsWith(DOCUMENTS)) {
                documents(exchange, method, path.substring(DOCUMENTS.length()).split("/"));
            } else {
                throw new HttpError(404, "No such resource: " + path);
            }
        } catch (HttpError e) {
            sendJson(exchange, e.status, message("error", e.getMessage()));
        } catch (Exception e) {
            sendJson(exchange, 500, message("error", String.valueOf(e)));
        }
    }

    /** Routes DOCUMENTS[/d[/parameters | /reports[/r[/datafilter | /elements[/e[/datapaths | /dataset]]]]]]. */
    private void documents(HttpExchange exchange, String method, String[] parts) throws Exception {
        int n = parts.length;
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if (n == 1) {
            check(method, "GET");
            documentPage(exchange, query);
            return;
        }
        JsonObject document = find(data.getAsJsonArray("documents"), parts[1], "document");
        if (n == 2) {
            check(method, "GET");
            JsonObject answer = summary(document, "id", "name", "folderId", "updated");
            answer.addProperty("path", folder(document.get("folderId").getAsString()).get("path").getAsString());
            sendJson(exchange, 200, wrap("document", answer));
        } else if (n == 3 && parts[2].equals("parameters")) {
            // The request body is not read and no data changes here, whereas the BI server's PUT
            // on parameters refreshes the document with the parameter values it is sent.
            check(method, "PUT");
            sendJson(exchange, 200, message("success", "The document " + parts[1] + " was refreshed."));
        } else if (n == 3 && parts[2].equals("reports")) {
            check(method, "GET");
            JsonArray reports = new JsonArray();
            for (JsonElement report : document.getAsJsonArray("reports")) {
                reports.add(summary(report.getAsJsonObject(), "id", "name"));
            }
            sendJson(exchange, 200, wrap("reports", wrap("report", oneOrMany(reports))));
        } else if (parts.length >= 4 && parts[2].equals("reports")) {
            JsonObject report = find(document.getAsJsonArray("reports"), parts[3], "report");
            String reportKey = parts[1] + "|" + parts[3];
            if (n == 4) {
                check(method, "GET");
                export(exchange, document.get("name").getAsString() + " - " + report.get("name").getAsString(),
                        reportKey, report.getAsJsonArray("elements"), true);
            } else if (n == 5 && parts[4].equals("datafilter")) {
                dataFilter(exchange, method, reportKey);
            } else if (n == 5 && parts[4].equals("elements")) {
                check(method, "GET");
                JsonArray elements = new JsonArray();
                for (JsonElement element : report.getAsJsonArray("elements")) {
                    JsonObject summary = summary(element.getAsJsonObject(), "id", "name");
                    summary.add("@type", element.getAsJsonObject().get("type"));
                    elements.add(summary);
                }
                sendJson(exchange, 200, wrap("elements", wrap("element", oneOrMany(elements))));
            } else if (n >= 6 && parts[4].equals("elements")) {
                check(method, "GET");
                JsonObject element = find(report.getAsJsonArray("elements"), parts[5], "element");
                if (n == 6) {
                    JsonArray single = new JsonArray();
                    single.add(element);
                    export(exchange, document.get("name").getAsString() + " - " + report.get("name").getAsString(),
                            reportKey, single, false);
                } else if (n == 7 && parts[6].equals("datapaths")) {
                    dataPaths(exchange, element, rows(element, reportKey), query.get("datapath"));
                } else if (n == 7 && parts[6].equals("dataset")) {
                    dataset(exchange, element, rows(element, reportKey), query.get("datapath"));
                } else {
                    throw new HttpError(404, "No such resource.");
                }
            } else {
                throw new HttpError(404, "No such resource.");
            }
        } else {
            throw new HttpError(404, "No such resource.");
        }
    }

    private void logon(HttpExchange exchange) throws Exception {
        Map<String, String> attrs = new HashMap<>();
        try (InputStream body = exchange.getRequestBody()) {
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(body)
                    .getElementsByTagName("attr");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element attr = (Element) nodes.item(i);
                attrs.put(attr.getAttribute("name"), attr.getTextContent());
            }
        }
        for (JsonElement user : data.getAsJsonArray("users")) {
            JsonObject u = user.getAsJsonObject();
            if (u.get("username").getAsString().equals(attrs.get("userName"))
                    && u.get("password").getAsString().equals(attrs.get("password"))
                    && u.get("auth").getAsString().equals(attrs.get("auth"))) {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                exchange.getResponseHeaders().add(TOKEN_HEADER, token);
                send(exchange, 200, "application/xml", ("<attrs><attr name=\"logonToken\" type=\"string\">" + token
                        + "</attr></attrs>").getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        throw new HttpError(401, "Enter a valid user name, password and authentication.");
    }

    private void documentPage(HttpExchange exchange, Map<String, String> query) throws IOException {
        JsonArray all = data.getAsJsonArray("documents");
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(query.getOrDefault("limit", "50"));
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) {
            page.add(summary(all.get(i).getAsJsonObject(), "id", "name", "folderId"));
        }
        sendJson(exchange, 200, wrap("documents", wrap("document", page)));
    }

    private void folderChildren(HttpExchange exchange, String folderId) throws IOException {
        folder(folderId);
        JsonArray entries = new JsonArray();
        for (JsonElement document : data.getAsJsonArray("documents")) {
            if (document.getAsJsonObject().get("folderId").getAsString().equals(folderId)) {
                JsonObject entry = summary(document.getAsJsonObject(), "id", "name");
                entry.addProperty("type", "Webi");
                entries.add(entry);
            }
        }
        sendJson(exchange, 200, wrap("entries", entries));
    }

    private void dataFilter(HttpExchange exchange, String method, String reportKey) throws IOException {
        JsonObject existing = dataFilters.get(reportKey);
        switch (method) {
            case "GET":
                if (existing == null) {
                    throw new HttpError(404, "The report has no data filter.");
                }
                sendJson(exchange, 200, wrap("datafilter", existing));
                return;
            case "POST":
            case "PUT":
                if (method.equals("POST") && existing != null) {
                    throw new HttpError(409, "The report already has a data filter.");
                }
                if (method.equals("PUT") && existing == null) {
                    throw new HttpError(404, "The report has no data filter.");
                }
                JsonObject filter;
                try (InputStream body = exchange.getRequestBody()) {
                    filter = JsonParser.parseString(new String(body.readAllBytes(), StandardCharsets.UTF_8))
                            .getAsJsonObject().getAsJsonObject("datafilter");
                }
                if (filter == null || conditions(filter) == null) {
                    throw new HttpError(400, "Expected {\"datafilter\":{\"condition\":...}} or {\"datafilter\":{\"and\":{\"condition\":...}}}.");
                }
                dataFilters.put(reportKey, filter);
                sendJson(exchange, 200, message("success", "The data filter was saved."));
                return;
            case "DELETE":
                if (dataFilters.remove(reportKey) == null) {
                    throw new HttpError(404, "The report has no data filter.");
                }
                sendJson(exchange, 200, message("success", "The data filter was removed."));
                return;
            default:
                throw new HttpError(405, "Method not allowed.");
        }
    }

    /**
     * An element with sectionBy has one datapath per section under DP0: no datapath answers DP0, DP0 answers
     * DP0.S0, DP0.S1, ... (one per value of the section column in the rows), and those answer none.
     */
    private void dataPaths(HttpExchange exchange, JsonObject element, List<List<String>> rows, String datapath)
            throws IOException {
        JsonArray paths = new JsonArray();
        if (element.has("sectionBy")) {
            if (datapath == null) {
                paths.add("DP0");
            } else if (datapath.equals("DP0")) {
                for (int i = 0; i < sections(element, rows).size(); i++) {
                    paths.add("DP0.S" + i);
                }
            } else {
                section(element, rows, datapath);
            }
        }
        sendJson(exchange, 200, wrap("datapaths", wrap("datapath", oneOrMany(paths))));
    }

    /** An element with no rows, or none left by the filter, answers a primitive dataset. */
    private void dataset(HttpExchange exchange, JsonObject element, List<List<String>> rows, String datapath)
            throws IOException {
        if (datapath != null && !datapath.equals("DP0")) {
            rows = section(element, rows, datapath);
        }
        if (rows.isEmpty()) {
            sendJson(exchange, 200, wrap("dataset", new JsonPrimitive("")));
            return;
        }
        JsonArray metadata = new JsonArray();
        for (JsonElement column : element.getAsJsonArray("columns")) {
            JsonObject c = column.getAsJsonObject();
            JsonObject value = new JsonObject();
            value.add("@dataType", c.get("dataType"));
            value.add("@type", c.get("type"));
            value.add("$", c.get("name"));
            metadata.add(value);
        }
        JsonArray jsonRows = new JsonArray();
        for (List<String> row : rows) {
            JsonArray cells = new JsonArray();
            row.forEach(cells::add);
            jsonRows.add(wrap("value", oneOrMany(cells)));
        }
        JsonObject dataset = wrap("metadata", wrap("value", oneOrMany(metadata)));
        dataset.add("row", oneOrMany(jsonRows));
        sendJson(exchange, 200, wrap("dataset", dataset));
    }

    /** A PDF of the elements' filtered rows, or a PNG of them for a report; an element answers 406 to image/png. */
    private void export(HttpExchange exchange, String title, String reportKey, JsonArray elements, boolean report)
            throws IOException {
        String accept = String.valueOf(exchange.getRequestHeaders().getFirst("Accept"));
        List<String> lines = new ArrayList<>();
        lines.add(title);
        for (JsonElement e : elements) {
            JsonObject element = e.getAsJsonObject();
            lines.add("");
            lines.add(element.get("name").getAsString());
            lines.add(String.join("  |  ", columnNames(element)));
            for (List<String> row : rows(element, reportKey)) {
                lines.add(String.join("  |  ", row));
            }
        }
        if (accept.contains("application/pdf")) {
            send(exchange, 200, "application/pdf", pdf(lines));
        } else if (accept.contains("image/png") && report) {
            send(exchange, 200, "image/png", png(lines));
        } else {
            throw new HttpError(406, "The resource is not available as " + accept + ".");
        }
    }

    private static byte[] pdf(List<String> lines) throws IOException {
        try (PDDocument document = new PDDocument()) {
            PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
            float top = PDRectangle.A4.getHeight() - 50;
            PDPageContentStream content = null;
            float y = 0;
            for (String line : lines) {
                if (content == null || y < 50) {
                    if (content != null) {
                        content.close();
                    }
                    PDPage page = new PDPage(PDRectangle.A4);
                    document.addPage(page);
                    content = new PDPageContentStream(document, page);
                    content.setFont(font, 10);
                    y = top;
                }
                content.beginText();
                content.newLineAtOffset(50, y);
                content.showText(line);
                content.endText();
                y -= 14;
            }
            content.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            document.save(out);
            return out.toByteArray();
        }
    }

    private static byte[] png(List<String> lines) throws IOException {
        BufferedImage image = new BufferedImage(640, 20 + 16 * lines.size(), BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.setColor(Color.BLACK);
        graphics.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 12));
        for (int i = 0; i < lines.size(); i++) {
            graphics.drawString(lines.get(i), 10, 20 + 16 * i);
        }
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The element's rows whose cells are among the values of each condition of its report's data filter. */
    private List<List<String>> rows(JsonObject element, String reportKey) {
        List<String> columns = columnNames(element);
        JsonObject filter = dataFilters.get(reportKey);
        List<List<String>> rows = new ArrayList<>();
        for (JsonElement r : element.getAsJsonArray("rows")) {
            List<String> row = new ArrayList<>();
            r.getAsJsonArray().forEach(cell -> row.add(cell.getAsString()));
            if (filter == null || matches(filter, columns, row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static boolean matches(JsonObject filter, List<String> columns, List<String> row) {
        // Each condition is matched only as membership in its values, and any operator it carries
        // is not read, unlike the BI server, which applies the condition's operator. A condition
        // on a column the element lacks is skipped, not treated as a mismatch.
        for (JsonElement c : asArray(conditions(filter))) {
            JsonObject condition = c.getAsJsonObject();
            String key = condition.get("@key").getAsString().replaceAll("^\\[(.*)]$", "$1");
            int column = columns.indexOf(key);
            if (column < 0) {
                continue;
            }
            Set<String> values = new LinkedHashSet<>();
            asArray(condition.get("value")).forEach(v -> values.add(v.getAsString()));
            if (!values.contains(row.get(column))) {
                return false;
            }
        }
        return true;
    }

    private static JsonElement conditions(JsonObject filter) {
        if (filter.has("and") && filter.get("and").isJsonObject()) {
            filter = filter.getAsJsonObject("and");
        }
        return filter.get("condition");
    }

    private static List<String> columnNames(JsonObject element) {
        List<String> columns = new ArrayList<>();
        element.getAsJsonArray("columns").forEach(c -> columns.add(c.getAsJsonObject().get("name").getAsString()));
        return columns;
    }

    private static int sectionColumn(JsonObject element) {
        return columnNames(element).indexOf(element.get("sectionBy").getAsString());
    }

    private static List<String> sections(JsonObject element, List<List<String>> rows) {
        int column = sectionColumn(element);
        Set<String> values = new LinkedHashSet<>();
        rows.forEach(row -> values.add(row.get(column)));
        return new ArrayList<>(values);
    }

    private static List<List<String>> section(JsonObject element, List<List<String>> rows, String datapath) {
        List<String> sections = element.has("sectionBy") ? sections(element, rows) : List.of();
        int index = datapath.matches("DP0\\.S\\d+") ? Integer.parseInt(datapath.substring(5)) : -1;
        if (index < 0 || index >= sections.size()) {
            throw new HttpError(404, "No such datapath: " + datapath);
        }
        int column = sectionColumn(element);
        List<List<String>> kept = new ArrayList<>();
        for (List<String> row : rows) {
            if (row.get(column).equals(sections.get(index))) {
                kept.add(row);
            }
        }
        return kept;
    }

    private JsonObject folder(String id) {
        return find(data.getAsJsonArray("folders"), id, "folder");
    }

    private static JsonObject find(JsonArray items, String id, String what) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        throw new HttpError(404, "No such " + what + ": " + id);
    }

    private static void check(String method, String expected) {
        if (!method.equals(expected)) {
            throw new HttpError(405, "Method not allowed.");
        }
    }

    private static JsonObject summary(JsonObject item, String... keys) {
        JsonObject summary = new JsonObject();
        for (String key : keys) {
            summary.add(key, item.get(key));
        }
        return summary;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private static JsonObject message(String kind, String text) {
        return wrap(kind, wrap("message", new JsonPrimitive(text)));
    }

    /** As the server's XML-to-JSON form does: a list of one item is the item itself. */
    private static JsonElement oneOrMany(JsonArray items) {
        return items.size() == 1 ? items.get(0) : items;
    }

    private static JsonArray asArray(JsonElement element) {
        if (element.isJsonArray()) {
            return element.getAsJsonArray();
        }
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static void sendJson(HttpExchange exchange, int status, JsonElement body) throws IOException {
        send(exchange, status, JSON, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (var out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }

    private static class HttpError extends RuntimeException {
        private final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
