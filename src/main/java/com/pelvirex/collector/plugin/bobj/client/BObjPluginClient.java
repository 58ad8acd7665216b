/*
 * Adapts a business-reporting server's REST API to the generic plugin client through a
 * BObjRestClient built from the profile's CMS host and port; connect must run before the other
 * calls. getObjects walks documents, then their reports, then each report's table elements, and
 * builds ExternalReport entries. Their ids join the levels with BObjSettings.DELIMITER, and the
 * entries can optionally be arranged as a three-level hierarchy. The data, image and PDF calls
 * first sync filters to the server, then refresh the document, then fetch the element addressed by
 * the split ids. Listing errors are logged and skipped, while the data and export calls pass
 * exceptions up.
 */
package com.pelvirex.collector.plugin.bobj.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.pelvirex.collector.exception.MIRuntimeException;
import com.pelvirex.collector.plugin.ReportCapability;
import com.pelvirex.collector.plugin.bobj.BObjSettings;
import com.pelvirex.collector.plugin.bobj.api.client.BObjRestClient;
import com.pelvirex.collector.plugin.bobj.entity.WebiDocument;
import com.pelvirex.collector.plugin.bobj.entity.WebiElement;
import com.pelvirex.collector.plugin.bobj.entity.WebiElementData;
import com.pelvirex.collector.plugin.bobj.entity.WebiReport;
import com.pelvirex.collector.plugin.filter.ExternalFilterCriteria;
import com.pelvirex.collector.plugin.pluginterface2.client.ConnectionProfile;
import com.pelvirex.collector.plugin.pluginterface2.client.PluginClient;
import com.pelvirex.collector.plugin.pluginterface2.entity.ExternalReport;
import com.pelvirex.collector.plugin.pluginterface2.response.QueryResponse;
import com.pelvirex.collector.plugin.pluginterface2.response.parser.QueryResponseHeaderHandler;
import com.pelvirex.collector.plugin.pluginterface2.response.parser.QueryResponseParsingOptions;
import com.pelvirex.collector.plugin.pluginterface2.response.parser.typeinterpolator.DataTypeInterpolator;
import com.pelvirex.collector.plugin.pluginterface2.response.parser.typeinterpolator.DataTypeInterpolatorImpl;
import com.pelvirex.collector.plugin.request.RequestParameter;
import com.pelvirex.util.MediaUtils;
import com.pelvirex.util.StringUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.http.entity.ContentType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BObjPluginClient extends PluginClient{

    private static final Logger logger = LoggerFactory.getLogger(BObjPluginClient.class);

    /**
     * Page size used when paging through all documents; a page shorter than this ends the paging.
     */
    private static final int LIMIT_DOCUMENTS = 50;
    private static final String REPORT_TITLE = "SAP Business Objects Report";
    private static final String ELEMENT_TITLE = "SAP Business Objects Table";
    /**
     * Hierarchy levels: a document path node is 2, its reports are 1, and table elements are 0,
     * the leaves.
     */
    private static final int PATH_LEVEL = 2;
    private static final int REPORT_LEVEL =1;
    private static final int ELEMENT_LEVEL = 0;

    private BObjConnectionProfile connectionProfile;

    private BObjRestClient restClient;

    /**
     * Any profile that is not a BObjConnectionProfile is rejected, so both fields are set on every
     * constructed instance.
     */
    protected BObjPluginClient(ConnectionProfile connectionProfile) {
        super(connectionProfile);
        if(connectionProfile instanceof BObjConnectionProfile){
            this.connectionProfile = (BObjConnectionProfile)connectionProfile;
            this.restClient = new BObjRestClient(this.connectionProfile.getCMS(),this.connectionProfile.getPort());
        } else {
            throw new MIRuntimeException("Internal Plugin exception, Connection Profile doesn't match BObj Connection Profile type");
        }
    }

    public void connect(BObjSettings settings) throws Exception{
        logger.info("Authorization...");
        // Credentials are taken from the settings passed in, not from the connection profile.
        this.restClient.connect(settings.getUsername(), settings.getPassword(), settings.getAuthentication());
    }

    public void disconnect(){
        logger.info("Disconnecting...");
        this.restClient.disconnect();
    }

    /**
     * With hierarchy false, only table elements are returned, as a flat list with no parent or
     * level set. With hierarchy true, each document gives a path node, each report a child of that
     * node, and each element a child of its report. For document "D", report "R" and element "E",
     * the ids are "D", "D"+DELIMITER+"R" and "D"+DELIMITER+"R"+DELIMITER+"E".
     */
    public List<ExternalReport> getObjects(BObjSettings settings, boolean hierarchy){
        List<ExternalReport> externalReports = new ArrayList<>();
        List<WebiDocument> documents = getWebiDocuments(settings);
        if(!CollectionUtils.isEmpty(documents)) {
            for (WebiDocument document : documents) {
                try {
                    // Fills in the document's path and updated date; if this fails, the outer
                    // catch skips the whole document.
                    this.restClient.setDocumentInformation(document);
                    String docName = String.format("%s/%s", document.getPath(),document.getName());
                    try {
                        List<WebiReport> reports = this.restClient.getReportsFromDocument(document.getId());
                        // The path node uses the bare document id, is named path/name and carries
                        // no capabilities, so it only groups the reports below it.
                        ExternalReport pathReport = new ExternalReport(document.getId(), docName,
                                Collections.emptyList());
                        if(hierarchy){
                            initializeExternalReport(pathReport, null, PATH_LEVEL);
                            externalReports.add(pathReport);
                        }
                        if(!CollectionUtils.isEmpty(reports)){
                            for (WebiReport report : reports) {
                                String reportId = document.getId() + BObjSettings.DELIMITER + report.getId();
                                if(hierarchy){
                                    ExternalReport externalReport = new ExternalReport(reportId, report.getName(),
                                            Arrays.asList(ReportCapability.IMAGE, ReportCapability.PDF));
                                    externalReport.setTitle(REPORT_TITLE);
                                    initializeExternalReport(externalReport, pathReport.getId(), REPORT_LEVEL);
                                    externalReports.add(externalReport);
                                }
                                try {
                                    // A failure while reading one report's elements is logged, and
                                    // the loop goes on with the next report.
                                    List<WebiElement> elements = this.restClient.getElementsFromReport(document.getId(), report.getId());
                                    if(!CollectionUtils.isEmpty(elements)){
                                        for(WebiElement element : elements){
                                            // Elements that the server reports as empty are left
                                            // out of the listing.
                                            if(this.restClient.isEmptyElement(document.getId(), report.getId(), element.getId()))
                                                continue;
                                            String elementId = document.getId() + BObjSettings.DELIMITER + report.getId() + BObjSettings.DELIMITER + element.getId();
                                            ExternalReport elementReport = new ExternalReport(elementId, element.getName(), Arrays.asList(ReportCapability.DATA, ReportCapability.IMAGE, ReportCapability.PDF));
                                            elementReport.setTitle(ELEMENT_TITLE);
                                            // Element entries are always added; a parent and level
                                            // are set only in hierarchy mode.
                                            if(hierarchy){
                                                initializeExternalReport(elementReport, reportId,ELEMENT_LEVEL);
                                            }
                                            externalReports.add(elementReport);
                                        }
                                    }
                                }catch (Exception e){
                                    logger.error("Error getting table elements for {} report. {}", report.getId(), e.getMessage());
                                }
                            }
                        }
                    }catch (Exception e){
                        logger.error("Error getting reports for {} document. {}",document.getId(), e.getMessage());
                    }
                }catch (Exception e){
                    logger.error("Error getting folder path. {}", e.getMessage());
                }
            }
        }
        return externalReports;
    }

    /**
     * Builds the column list of one element: names come from the dataset metadata, and types are
     * inferred from the fetched rows. The external report id must split into at least three parts:
     * document, report and element. Unlike queryData, no filters are applied and the document is
     * not refreshed first.
     */
    public ExternalReport getReportSchema(BObjSettings settings) throws Exception{
        ExternalReport externalReport = new ExternalReport();
        List<QueryResponse.HeaderEntry> columns = new ArrayList<>();
        externalReport.setColumns(columns);
        String[] ids = settings.getExternalReportIds();
        WebiElementData dataSet = this.restClient.getElementData(ids[0],ids[1],ids[2]);
        List<WebiElementData.WebiMetadata> listOfMetadata = dataSet.getMetadata();
        for(WebiElementData.WebiMetadata metadata : listOfMetadata){
            QueryResponse.HeaderEntry headerEntry = new QueryResponse.HeaderEntry(metadata.getName(), null);
            columns.add(headerEntry);
        }
        DataTypeInterpolator typeInterpolator = new DataTypeInterpolatorImpl(new QueryResponseParsingOptions());
        typeInterpolator.inferTypeOfHeaderEntriesByData(columns, dataSet.getData());
        return externalReport;
    }

    public QueryResponse queryData(BObjSettings settings, List<RequestParameter> requestParameters) throws Exception {
        QueryResponse response = new QueryResponse();
        List<QueryResponse.HeaderEntry> header = new ArrayList<>();
        List<List<Object>> data = new ArrayList<>();
        response.setHeader(header);
        response.setData(data);

        QueryResponseHeaderHandler headerHandler = new QueryResponseHeaderHandler(header);
        DataTypeInterpolator typeInterpolator = new DataTypeInterpolatorImpl(new QueryResponseParsingOptions());

        String[] ids =  settings.getExternalReportIds();
        // Filters are written to the server before the document is refreshed and the element data
        // is read.
        filtration(settings, requestParameters);
        this.restClient.updateDocument(ids[0]);
        WebiElementData dataSet = this.restClient.getElementData(ids[0],ids[1],ids[2]);
        List<WebiElementData.WebiMetadata> listOfMetadata = dataSet.getMetadata();
        List<List<Object>> rows = dataSet.getData();
        // A dataset with zero columns gives an empty header and no data. When columns exist but
        // metadata is missing, one unnamed header column is inserted per column; for example, 3
        // columns give three null-named entries.
        if(dataSet.getColumnsNumber() != 0){
            if(CollectionUtils.isEmpty(listOfMetadata)){
                for(int i = 0; i < dataSet.getColumnsNumber(); i++){
                    headerHandler.insertHeaderColumn(null, null);
                }
            }else{
                for(WebiElementData.WebiMetadata metadata : listOfMetadata){
                    headerHandler.insertHeaderColumn(metadata.getName(),null);
                }
            }
            if(!CollectionUtils.isEmpty(rows)){
                data.addAll(rows);
            }
            // Column types are inferred in place on the header entries, from all rows that were
            // collected.
            typeInterpolator.inferTypeOfHeaderEntriesByData(header,data);
        }
        return response;
    }

    public InputStream getImage(BObjSettings settings, List<RequestParameter> requestParameters) throws Exception{
        String[] ids = settings.getExternalReportIds();
        filtration(settings, requestParameters);
        this.restClient.updateDocument(ids[0]);
        logger.info("Pulling image of {} element",settings.getExternalReportId());
        InputStream imageStream = null;
        // PNG is tried first. On any failure the element is fetched as a PDF and converted to an
        // image, and an exception from that fallback goes to the caller.
        try {
            imageStream = this.restClient.getImageStream(ids, "image/png");
        }catch (Exception e){
            logger.warn(e.getMessage());
            imageStream = this.restClient.getImageStream(ids, "application/pdf");
            imageStream = MediaUtils.convertPDFToImage(imageStream);
        }
        return imageStream;
    };

    public InputStream getPDF(BObjSettings settings, List<RequestParameter> requestParameters) throws Exception{
        String[] ids = settings.getExternalReportIds();
        filtration(settings, requestParameters);
        this.restClient.updateDocument(ids[0]);
        logger.info("Pulling pdf of {} element",settings.getExternalReportId());
        return this.restClient.getImageStream(ids, "application/pdf");
    };

    /**
     * Syncs the report's server-side data filter with the settings' filters plus the request
     * parameters. With neither, any existing filter is deleted and the method returns. Otherwise
     * each criterion becomes one condition, and the full set replaces whatever filter the server
     * held.
     */
    private void filtration(BObjSettings settings, List<RequestParameter> requestParameters) throws Exception{
        List<ExternalFilterCriteria> filters = settings.getExternalFilters();
        String[] reportId = settings.getExternalReportIds();
        String existingFilters = null;
        if(CollectionUtils.isEmpty(filters) && CollectionUtils.isEmpty(requestParameters)){
            existingFilters = this.restClient.getExistingDataFilters(reportId);
            if(!StringUtils.isNullOrWhitespace(existingFilters)){
                logger.debug("Removing existing data filters.");
                this.restClient.updateDataFilters(reportId, ContentType.APPLICATION_JSON,"", "DELETE");
            }
            return;
        }
        existingFilters = this.restClient.getExistingDataFilters(reportId);
        logger.debug("{}", (existingFilters == null) ? "Report does not have any filters" : "Existing filters: " + existingFilters);
        JsonArray conditions = new JsonArray();
        if(!CollectionUtils.isEmpty(filters)) {
            for (ExternalFilterCriteria filterCriteria : filters) {
                JsonObject condition = createCondition(filterCriteria);
                conditions.add(condition);
            }
        }
        if(!CollectionUtils.isEmpty(requestParameters)){
            // Request parameters are read as filter criteria, and their conditions follow those
            // from the settings.
            for (ExternalFilterCriteria filterCriteria : (List<ExternalFilterCriteria>) (List) requestParameters) {
                JsonObject condition = createCondition(filterCriteria);
                conditions.add(condition);
            }
        }

        JsonObject dataFiltersObject = new JsonObject();
        dataFiltersObject.add("condition", conditions);
        // several conditions are combined under an "and" operator
        if(dataFiltersObject.entrySet().size() > 1 || conditions.size() > 1){
            JsonObject operatorsObject = new JsonObject();
            operatorsObject.add("and", dataFiltersObject);
            dataFiltersObject = operatorsObject;
        }
        JsonObject dataFilters = new JsonObject();
        dataFilters.add("datafilter", dataFiltersObject);
        logger.debug("Updated data filters: " + dataFilters.toString());
        // A null from getExistingDataFilters selects POST to create the filter; any other value,
        // even a blank one, selects PUT to replace it.
        if(existingFilters != null){
            this.restClient.updateDataFilters(reportId,ContentType.APPLICATION_JSON, dataFilters.toString(), "PUT");
        }else{
            this.restClient.updateDataFilters(reportId,ContentType.APPLICATION_JSON, dataFilters.toString(), "POST");
        }
    }

    private JsonObject createCondition(ExternalFilterCriteria filterCriteria){
        JsonObject condition = new JsonObject();
        condition.add("@operator", new JsonPrimitive("InList"));
        String filterName = filterCriteria.getFilterName();
        if(!filterName.matches("\\[.+\\]")){
            filterName = "[" + filterName + "]";
        }
        condition.add("@key", new JsonPrimitive(filterName));
        List<String> filterCriteriaValues = filterCriteria.getFilterValues();
        JsonArray values = new JsonArray();
        for(String filterCriteriaValue : filterCriteriaValues){
            values.add(new JsonPrimitive(filterCriteriaValue));
        }
        condition.add("value", values);
        return condition;
    }


    private List<WebiDocument> getWebiDocuments(BObjSettings settings){
        List<WebiDocument> documents = new ArrayList<>();
        try {
            List<String> folderFilters = settings.getFolderFilter();
            if(CollectionUtils.isEmpty(folderFilters)) {
                // With no folder filter, documents are fetched page by page by page index until a
                // page is shorter than LIMIT_DOCUMENTS. For example, 120 documents come back as
                // pages 0, 1 and 2 with 50, 50 and 20 entries, and the loop stops after page 2.
                for (int i = 0; ; i++) {
                    List<WebiDocument> iterDocs = this.restClient.getWEBIObjects(i);
                    if(!CollectionUtils.isEmpty(iterDocs)){
                        documents.addAll(iterDocs);
                    }
                    logger.info("Got " + documents.size() + " documents");
                    if (iterDocs != null && (iterDocs.size() == 0 || iterDocs.size() < LIMIT_DOCUMENTS))
                        break;
                }
            }else{
                // Each folder filter is a folder id queried on its own; the results are
                // concatenated without removing duplicates.
                for (String folderFilter : folderFilters) {
                    List<WebiDocument> iterDocs = this.restClient.getWebiObjectsFromFolderById(folderFilter);
                    if(!CollectionUtils.isEmpty(iterDocs)){
                        documents.addAll(iterDocs);
                    }
                }
            }
        }catch (Exception e){
            // Any error ends the listing, but the documents already gathered are still returned.
            logger.error("Error getting documents {}", e.getMessage());
        }
        return documents;
    }

    private void initializeExternalReport(ExternalReport externalReport, String parentId, int level){
        externalReport.setParentId(parentId);
        externalReport.setLevel(level);
    }

    /**
     * True for the same instance; otherwise the profiles must be of the same class with equal
     * username, password, authentication and CMS. The port is not compared.
     */
    public boolean equalsByConnectionProfile(ConnectionProfile connectionProfile) {
        if(this.connectionProfile == connectionProfile){
            return true;
        }
        if(connectionProfile == null || this.connectionProfile.getClass() != connectionProfile.getClass()){
            return false;
        }
        BObjConnectionProfile that = (BObjConnectionProfile) connectionProfile;
        return Objects.equals(this.connectionProfile.getUsername(), that.getUsername())&&
                Objects.equals(this.connectionProfile.getPassword(), that.getPassword())&&
                Objects.equals(this.connectionProfile.getAuthentication(), that.getAuthentication())&&
                Objects.equals(this.connectionProfile.getCMS(), that.getCMS());
    }
}
