/*
 * Declares the parsing operations that turn raw server response text into documents, reports,
 * table elements, data paths, datasets and filter JSON. Each method takes the raw body and returns
 * parsed entities, except setDocumentInformation, which fills the given document in place.
 */
package com.pelvirex.collector.plugin.bobj.api.parser;

import com.pelvirex.collector.plugin.bobj.entity.WebiDocument;
import com.pelvirex.collector.plugin.bobj.entity.WebiElement;
import com.pelvirex.collector.plugin.bobj.entity.WebiElementData;
import com.pelvirex.collector.plugin.bobj.entity.WebiReport;

import java.util.List;

public interface BObjResultHandler {
    List<WebiElement> getElementsFromReport(String elementResult);

    void setDocumentInformation(WebiDocument document, String documentResult);

    List<WebiReport> getReportsFromDocument(String docsResult);

    List<WebiDocument> getDocuments(String objectsResult);

    List<WebiDocument> getDocumentsByFolder(String objectsResult);

    List<String> getDataPaths(String datapathResult);

    WebiElementData getData(String dataResult);

    String getDataFilter(String datafilterResult);
}
