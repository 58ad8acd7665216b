/*
 * Talks to a reporting server's REST API over HTTP. connect posts an XML logon and keeps the
 * returned token, every later request sends it through the shared HttpCaller, and disconnect posts
 * a logoff and clears it. Most read methods format a URL from serverURI plus an endpoint template,
 * GET it, read the body into a string, close the response, and hand the JSON to the result handler
 * to build entities. Element data is gathered by walking datapaths down to their leaves and
 * merging the datasets fetched for each leaf. connect must run first, since until then the token
 * is null and no token header is sent.
 */
package com.pelvirex.collector.plugin.bobj.api.client;

import com.pelvirex.collector.exception.MIRuntimeException;
import com.pelvirex.collector.plugin.bobj.api.parser.BObjJsonResultHandler;
import com.pelvirex.collector.plugin.bobj.api.parser.BObjResultHandler;
import com.pelvirex.collector.plugin.bobj.entity.WebiDocument;
import com.pelvirex.collector.plugin.bobj.entity.WebiElement;
import com.pelvirex.collector.plugin.bobj.entity.WebiElementData;
import com.pelvirex.collector.plugin.bobj.entity.WebiReport;
import com.pelvirex.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.entity.ContentType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BObjRestClient implements BObjRestApi {

    private static Logger logger = LoggerFactory.getLogger(BObjRestClient.class);

    /**
     * Page size for getWEBIObjects; it is also sent as the limit query parameter, so page n starts
     * at offset n*50.
     */
    private static final int LIMIT_DOCUMENTS = 50;

    private static final String LOGON_ENDPOINT = "/biprws/logon/long";
    private static final String LOGOFF_ENDPOINT = "/biprws/logoff";
    /**
     * Templates are filled by String.format after serverURI is prepended; placeholders take the
     * document id, report id and element id in that order.
     */
    private static final String GET_ELEMENTS_ENDPOINT = "/biprws/raylight/v1/documents/%s/reports/%s/elements";
    private static final String GET_DOCUMENTS_ENDPOINT = "/biprws/raylight/v1/documents/%s";
    private static final String GET_REPORTS_ENDPOINT = "/biprws/raylight/v1/documents/%s/reports";
    private static final String GET_ELEMENT_DATA_PATHS_ENDPOINT = "/biprws/raylight/v1/documents/%s/reports/%s/elements/%s/datapaths";
    private static final String GET_ELEMENT_DATASET_ENDPOINT = "/biprws/raylight/v1/documents/%s/reports/%s/elements/%s/dataset";
    /**
     * Lists the children of an infostore object; the type query parameter limits the results to
     * webi items.
     */
    private static final String GET_CHILDREN_ENDPOINT = "/biprws/infostore/%s/children?type=webi";
    /**
     * The offset goes in as an int (%d) and the limit as a string; getWEBIObjects fills both.
     */
    private static final String GET_DOCUMENTS_ITERATIVE_ENDPOINT = "/biprws/raylight/v1/documents?offset=%d&limit=%s";
    private static final String GET_DOCUMENT_PARAMETERS_ENDPOINT = "/biprws/raylight/v1/documents/%s/parameters";
    private static final String REPORT_DATAFILTER_ENDPOINT = "/biprws/raylight/v1/documents/%s/reports/%s/datafilter";

    private static final String GET_DATA_ENDPOINT = "/biprws/raylight/v1/documents/%s/reports/%s/elements/%s";
    private static final String GET_DATA_REPORT_ENDPOINT = "/biprws/raylight/v1/documents/%s/reports/%s";


    /**
     * Logon body filled with the escaped user name, password and auth values in that order; the
     * possibilities attribute lists the auth modes the body declares.
     */
    private static final String LOGIN_PARAMETERS =  "<attrs>\n" +
            "<attr name=\"userName\" type=\"string\">%s</attr>\n" +
            "<attr name=\"password\" type=\"string\">%s</attr>\n" +
            "<attr name=\"auth\" type=\"string\" possibilities=\"secEnterprise,secLDAP,secWinAD\">%s</attr>\n" +
            "</attrs>";

    /**
     * Header read from the logon response to obtain the token; HttpCaller keeps its own constant
     * of the same name for sending it.
     */
    private static final String TOKEN_HEADER = "X-SAP-LogonToken";
    /**
     * One HttpCaller per client, so every request from this client goes through the same
     * underlying HttpClient.
     */
    HttpCaller caller = new HttpCaller();

    private String serverURI;
    /**
     * Logon token; it is null before connect and after disconnect, and is passed to every request.
     */
    private String token;

    /**
     * Parses every JSON body this class fetches into entity objects.
     */
    private final BObjResultHandler dataHandler;

    public BObjRestClient(String serverAddress, int port) {

        if (serverAddress.startsWith("https://"))
            serverURI = String.format("%s", serverAddress);
        else
            serverURI = String.format("%s:%d", serverAddress, port);

        dataHandler = new BObjJsonResultHandler();
    }

    /**
     * Logs on only when no token is held, so a second call reuses the stored token without sending
     * a request. The token is the first X-SAP-LogonToken header value. A missing header throws, a
     * non-200 reply throws from HttpCaller, and the response is closed in every case.
     */
    @Override
    public boolean connect(String userName, String password, String auth) throws Exception {
        logger.info("Connect to " + serverURI);

        String logonURL = serverURI + LOGON_ENDPOINT;

        if ( StringUtils.isNullOrWhitespace(token) )
        {
            CloseableHttpResponse response = caller.doPost(logonURL, "application/xml", String.format(LOGIN_PARAMETERS, escapeXml(userName), escapeXml(password), escapeXml(auth)), null);
            try {
                if (response.getHeaders(TOKEN_HEADER) != null && response.getHeaders(TOKEN_HEADER).length > 0)
                    token = response.getHeaders(TOKEN_HEADER)[0].getValue();
                else throw new Exception("Can't found logon token in headers from response.");
            } finally {
                closeConnection(response);
            }
        }
        // True once a token is held.
        return token != null;
    }

    /**
     * Failures are logged, not thrown. The token is cleared in finally even when the logoff fails,
     * so the next connect logs on again. HttpCaller throws on any status other than 200, so a
     * non-null response here means the logoff returned 200.
     */
    public boolean disconnect() {
        String logoffURL = serverURI + LOGOFF_ENDPOINT;
        logger.info("Log off url: " + logoffURL);
        CloseableHttpResponse response = null;
        try {
            response = caller.doPost(logoffURL, "application/xml","", token);
        } catch (Exception e) {
            logger.warn("Error occurred while execute request. " + e.getMessage());
        }finally {
            closeConnection(response);
            token = null;
        }
        return response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
    }

    /**
     * Fetches one page of documents: iteration 0 asks for offset 0 and iteration 3 for offset 150,
     * each with limit 50. Callers page by raising iteration; this method does not loop.
     */
    @Override
    public List<WebiDocument> getWEBIObjects(int iteration) throws Exception {
        logger.debug("Get WEBI documents.");

        String targetUrl = String.format(serverURI + GET_DOCUMENTS_ITERATIVE_ENDPOINT, iteration * LIMIT_DOCUMENTS, LIMIT_DOCUMENTS);
        logger.debug("URL: {}", targetUrl);

        CloseableHttpResponse response = caller.doGet(targetUrl, token);
        String jsonResponse = null;
        // The null check only covers a missing response, in which case a null string reaches the
        // handler. Non-200 replies have already thrown inside HttpCaller.
        if (response != null)
        {
            try {
                // Reads the whole body before the response is closed; IOUtils.toString without a
                // charset uses the platform default encoding.
                jsonResponse =  IOUtils.toString(response.getEntity().getContent());
            }
            finally {
                closeConnection(response);
            }
        }
        final List<WebiDocument> documents = dataHandler.getDocuments(jsonResponse);
        logger.debug("Receive " + documents.size() + " Web Intelligence documents");
        return documents;
    }

    /**
     * Lists the webi children of the given folder through the infostore endpoint and parses them
     * with the handler's folder-specific method.
     */
    public List<WebiDocument>  getWebiObjectsFromFolderById(String folderId) throws Exception  {
        logger.debug("Get WEBI documents from " + folderId + " folder.");

        String targetUrl = String.format(serverURI + GET_CHILDREN_ENDPOINT, folderId);

        CloseableHttpResponse response = caller.doGet(targetUrl, token);
        String jsonResponse = null;
        if (response != null)
        {
            try {
                jsonResponse =  IOUtils.toString(response.getEntity().getContent());
            }
            finally {
                closeConnection(response);
            }
        }
        final List<WebiDocument> documents = dataHandler.getDocumentsByFolder(jsonResponse);
        logger.debug("Receive {} Web Intelligence documents from {} folder {}.", documents.size(), folderId );
        return documents;
    }

    /**
     * Lists the reports of one document by its id.
     */
    public List<WebiReport> getReportsFromDocument(String id) throws Exception  {
        String targetUrl = String.format(serverURI + GET_REPORTS_ENDPOINT, id);
        logger.debug("Get reports from " + targetUrl);

        CloseableHttpResponse response = caller.doGet(targetUrl, token);
        String jsonResponse = null;
        if (response != null)
        {
            try {
                jsonResponse =  IOUtils.toString(response.getEntity().getContent());
            }
            finally {
                closeConnection(response);
            }
        }
        List<WebiReport> reports = dataHandler.getReportsFromDocument(jsonResponse);
        logger.debug(String.format("document id: %s. Received %s reports", id, reports ));
        return reports;
    }

    /**
     * Lists the elements of one report; both ids are needed because reports are addressed under
     * their document.
     */
    public List<WebiElement> getElementsFromReport(String documentId, String reportId) throws Exception {
        String targetUrl = String.format(serverURI + GET_ELEMENTS_ENDPOINT, documentId, reportId);
        logger.debug("Get table elements from " + targetUrl);
        CloseableHttpResponse response = caller.doGet(targetUrl, token);
        String jsonResponse = null;
        if (response != null)
        {
            try {
                jsonResponse =  IOUtils.toString(response.getEntity().getContent());
            }
            finally {
                closeConnection(response);
            }
        }

        List<WebiElement> bobjElements = dataHandler.getElementsFromReport(jsonResponse);
        logger.debug(String.format("document id: %s, report id: %s. Received %s elements", documentId, reportId, bobjElements.size() ));
        return bobjElements;
    }
    public WebiElementData getElementData(String documentId, String reportId, String elementId) throws Exception {
        logger.debug("Getting element data...");

        String dataPathURI = getDataPathURI(documentId, reportId, elementId);

        // Top-level datapaths of the element; null or empty means the element has none.
        List<String> tmpDatapaths = getDataPaths(dataPathURI);
        List<String> datapaths = new ArrayList<String>();

        // Walks the datapath tree breadth first, using tmpDatapaths as a queue. Each path is asked
        // for its children: a path without children is kept as a leaf in datapaths, and children
        // go to the end of the queue. Example: top level [A, B], where A has [A1, A2] and B has
        // none, leaves the queue as [B, A1, A2], and the leaves end up as [B, A1, A2].
        while ( tmpDatapaths != null && tmpDatapaths.size() != 0 ){

            String datapath = tmpDatapaths.remove(0);
            logger.info("Get datapath for " + datapath);
            try {

                List<String> paths = getDataPaths(dataPathURI, datapath);

                if ( paths == null || paths.size() == 0 )
                {
                    datapaths.add(datapath);
                }
                else {
                    for ( String path : paths )
                        tmpDatapaths.add(path);
                }

            } catch (Exception e) {
                logger.warn("Can't get datapath for " + datapath);
            }
        }
        String datasetURI = getDataSetURI(documentId, reportId, elementId);
        logger.debug(String.format("Receiving dataset from %s|%s|%s element", documentId, reportId, elementId));

        WebiElementData dataset = null;
        try {
            // There are no leaf paths, either because the element has none or because every lookup
            // failed. The dataset is then fetched once without a datapath.
            if (datapaths.size()==0) {
                dataset = getData(datasetURI);
            }
            else {
                List<WebiElementData.WebiMetadata> metadata = null;
                List rows=null;
                boolean isFirstDataset = true;
                // The first dataset that loads becomes the result and supplies the metadata and
                // the row list. If the first path fails, the next successful one takes that role.
                for ( String datapath : datapaths ){
                    try {
                        String url = datasetURI+"?datapath="+ URLEncoder.encode(datapath, "UTF-8");
                        WebiElementData datasetUsingDatapath = getData(url);
                        if(isFirstDataset) {
                            dataset = datasetUsingDatapath;
                            metadata = datasetUsingDatapath.getMetadata();
                            rows = datasetUsingDatapath.getData();
                            isFirstDataset = false;
                        }
                        else {
                            List<WebiElementData.WebiMetadata> tmpMetadata = datasetUsingDatapath.getMetadata();

                            // A later dataset is merged only when its metadata equals the first
                            // one's, or when either side is null. Its rows are appended to the
                            // first dataset's row list, so the result holds rows from every
                            // matching leaf in leaf order.
                            if ( metadata != null && tmpMetadata != null && !metadata.equals(tmpMetadata)){
                                logger.warn("Does not match the number of columns in tables");
                            }
                            else
                                rows.addAll(datasetUsingDatapath.getData());
                        }
                        logger.debug(String.format("Received dataset from %s|%s|%s element using %s datapath", documentId, reportId, elementId, datapath));
                    } catch (Exception e) {
                        logger.error("Can't get dataset for " + datapath);
                    }
                }
                // Every leaf failed; this exception is caught just below and rethrown with the
                // "Error while pulling data." prefix.
                if ( dataset==null )
                    throw new Exception("Can't get data from element.");

                dataset.setData(rows);
            }
        } catch (Exception e) {
            throw new Exception("Error while pulling data. " +e.getMessage());
        }
        return dataset;
    }
    /**
     * Fetches the details of one document and lets the handler write them into the given object;
     * doc's id is used to build the URL.
     */
    public void setDocumentInformation(WebiDocument doc) throws Exception {

        String targetUrl = String.format(serverURI + GET_DOCUMENTS_ENDPOINT, doc.getId());
        logger.debug("Get {} - {} WEBI document. URL: {}", doc.getId(), doc.getName(), targetUrl);

        CloseableHttpResponse response = caller.doGet(targetUrl, token);

        String jsonResponse = null;

        if (response != null)
        {
            try {
                jsonResponse =  IOUtils.toString(response.getEntity().getContent());
            }
            finally {
                closeConnection(response);
            }
        }

        dataHandler.setDocumentInformation(doc, jsonResponse);

    }
    /**
     * Sends a PUT with an empty JSON body to the document's parameters endpoint. Returns true only
     * on 200; any exception is logged and gives false, including the one HttpCaller throws for
     * other statuses.
     */
    public boolean updateDocument(String id)
    {
        logger.debug("Update document parameters..");

        String targetURL = String.format(serverURI + GET_DOCUMENT_PARAMETERS_ENDPOINT, id);
        logger.debug("URL: " + targetURL);

        CloseableHttpResponse response = null;
        int responseCode = 0;
        try {
            response = caller.doPut(targetURL, "application/json", "", this.token);
            if(response!=null)
                responseCode = response.getStatusLine().getStatusCode();
        }
        catch (Exception e)
        {
            logger.warn("Error when updating document parameters: {}", e.getMessage());
        }
        finally {
            closeConnection(response);
        }
        return responseCode == HttpStatus.SC_OK;
    }
    /**
     * ids[0] is the document id and ids[1] the report id, so the array needs at least two entries.
     * Any request failure, including a non-200 reply, is treated as having no filters: it is
     * logged at debug level and a null body goes to the handler.
     */
    public String getExistingDataFilters(String[] ids) throws IOException {
        logger.info("Get Existing Data Filters");
        String targetUrl = String.format(serverURI + REPORT_DATAFILTER_ENDPOINT, ids[0],ids[1]);
        logger.debug("URL: " + targetUrl);

        CloseableHttpResponse response = null;
        String jsonResponse = null;
        try {
            response = caller.doGet(targetUrl,this.token);
            if ( response!=null )
                jsonResponse =  IOUtils.toString(response.getEntity().getContent());
        }
        catch (Exception e){
            logger.debug("There no existing filters");
        }
        finally {
            closeConnection(response);
        }
        String dataFilter = dataHandler.getDataFilter(jsonResponse);
        logger.debug("Got data filter - {}",dataFilter);

        return dataFilter;
    }
    /**
     * reportId holds the document id, then the report id. The method name is matched without
     * regard to case. POST and PUT send content with contentFormat's MIME type, while DELETE sends
     * neither. An unknown method and any request failure, including a non-200 reply, are rethrown
     * as MIRuntimeException.
     */
    public boolean updateDataFilters(String[] reportId, ContentType contentFormat,String content, String requestMethod) throws IOException {
        logger.debug("Update data filters");
        String targetURL = String.format(serverURI + REPORT_DATAFILTER_ENDPOINT, reportId[0], reportId[1]);
        logger.debug("URL: {}, method: {}", targetURL, requestMethod);

        CloseableHttpResponse response = null;
        int responseCode = 0;
        String responseContentType = null;
        try {
            switch (requestMethod.toUpperCase()){
                case "POST":
                    response = caller.doPost(targetURL, contentFormat.getMimeType(), content, this.token);
                    break;
                case "PUT":
                    response = caller.doPut(targetURL, contentFormat.getMimeType(), content, this.token);
                    break;
                case "DELETE":
                    response = caller.doDelete(targetURL, this.token);
                    break;
                default:
                    throw new Exception("Unknown request method - " + requestMethod);
            }
            if ( response!=null ) {
                responseCode = response.getStatusLine().getStatusCode();
                responseContentType = response.getEntity().getContentType().getValue();
            }
        }
        catch (Exception e) {
            throw new MIRuntimeException(String.format("Can not post/update data filters. Error message - %s", e.getMessage()));
        }
        finally {
            closeConnection(response);
        }
        logger.debug("Got response from {}, statusCode={}, contentType={}", targetURL,responseCode, responseContentType );

        // Non-200 replies have already thrown, so false here only means no response was returned.
        return responseCode == HttpStatus.SC_OK;
    }
    /**
     * Fetches a report (two ids) or an element (three ids: document, report, element) in the
     * requested content type. The returned stream is not closed here: the caller owns it, and
     * because HttpCaller wraps GET bodies, closing the stream releases the connection.
     */
    public InputStream getImageStream(String[] ids, String contentType) throws Exception {

        // Used only for logging: "image/png" gives "png", and a value without "/" is kept whole.
        String type = contentType.contains("/") ? contentType.substring(contentType.indexOf("/")+1) : contentType;
        String targetUrl = null;
        if (ids.length == 2)
            targetUrl = String.format(serverURI + GET_DATA_REPORT_ENDPOINT, ids[0], ids[1]);
        else
            targetUrl = String.format(serverURI + GET_DATA_ENDPOINT, ids[0], ids[1], ids[2]);

        logger.debug("Get " + type + " from " + targetUrl);

        CloseableHttpResponse response = null;
        try {
            response = caller.doGet(targetUrl, contentType, token);
        }
        catch (IOException e){
            throw new Exception("The resource is not compatible with content type [" + contentType + "]" );
        }

        return response.getEntity().getContent();
    }
    /**
     * Treats an element as empty only when fetching it fails. An element with datapaths counts as
     * not empty without fetching any data; otherwise the whole dataset is fetched, and success
     * means not empty. Any exception from the requests or the parsing is logged and returns true.
     */
    public boolean isEmptyElement(String documentId, String reportId , String elementId )
    {
        logger.debug("Checking if element is not empty...");
        try {

            List<String>dataPaths = getDataPaths(getDataPathURI(documentId, reportId, elementId));

            if ( dataPaths==null || dataPaths.isEmpty() )
                getData(getDataSetURI(documentId, reportId, elementId));
            else
                return false;
        }
        catch (Exception e){
            logger.warn("Skip element. Document id={}, report id={}, element id={}. {}",documentId,reportId,elementId, e.getMessage());
            return true;
        }
        return false;
    }
    //region PRIVATE METHODS
    private String getDataPathURI(String documentId, String reportId, String elementId) {
        return String.format(serverURI + GET_ELEMENT_DATA_PATHS_ENDPOINT, documentId, reportId, elementId);
    }
    /**
     * Appends the datapath as a UTF-8 URL-encoded query parameter, so the server returns that
     * path's children. A null or empty path asks for the top-level paths instead.
     */
    private List<String> getDataPaths(String dataPathsURL, String dataPath) throws Exception {

        if (dataPath != null && !dataPath.isEmpty()) {
            dataPathsURL += "?datapath=";
            dataPathsURL += URLEncoder.encode(dataPath, "UTF-8");
        }
        return getDataPaths(dataPathsURL);
    }
    /**
     * GETs a datapaths URL and parses the list; a non-200 reply throws from HttpCaller.
     */
    private List<String> getDataPaths(String dataPathsUrl) throws Exception {
        CloseableHttpResponse response = caller.doGet(dataPathsUrl, token);
        String jsonResponse = null;
        if (response != null) {
            try {
                jsonResponse = IOUtils.toString(response.getEntity().getContent());
            } finally {
                closeConnection(response);
            }
        }

        List<String> dataPaths = dataHandler.getDataPaths(jsonResponse);
        logger.debug("Found {} datapaths",dataPaths.size());
        return dataPaths;
    }
    private String getDataSetURI(String documentId, String reportId, String elementId) {
        return String.format(serverURI + GET_ELEMENT_DATASET_ENDPOINT, documentId, reportId, elementId);
    }
    /**
     * Reads and closes the response before parsing, so the returned object holds no open
     * connection.
     */
    private WebiElementData getData(String url) throws Exception {

        CloseableHttpResponse response = null;
        response = caller.doGet(url, token);

        String jsonResponse = null;
        if (response != null) {
            try {
                jsonResponse = IOUtils.toString(response.getEntity().getContent());
            } finally {
                closeConnection(response);
            }
        }
        WebiElementData dataSet = dataHandler.getData(jsonResponse);
        logger.debug("Got data. Size {}", dataSet.getData().size());
        return  dataSet;
    }
    /**
     * Null-safe close; an IOException on close is logged and swallowed, so it never replaces the
     * calling method's result or exception.
     */
    private void closeConnection(CloseableHttpResponse response){
        try {
            if(response != null)
                response.close();
        } catch (IOException e) {
            logger.warn("Error occurred while execute request. " + e.getMessage());
        }
    }
    // Escapes values placed into the XML logon body
    private static String escapeXml(String value) {
        // A null value stays null, and String.format then writes the text "null" into the body.
        if (value == null)
            return null;
        // & is replaced first so that the & in entities added by later replacements is not escaped
        // again; "a<b&c" becomes "a&lt;b&amp;c".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
    //endregion
}
