/*
 * Turns the JSON bodies returned by the reporting server into document, report, element,
 * data-path, dataset and filter values using Gson. Each method parses the raw text, goes down to a
 * fixed wrapper key, and then reads a collection key. The collection key may hold an array when
 * there are several entries or a single object or primitive when there is one, and both forms
 * become a list. Elements are kept only for table and visualization types. The methods share no
 * state, and each call builds its own parser and Gson instance.
 */
package com.pelvirex.collector.plugin.bobj.api.parser;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvirex.collector.exception.MIRuntimeException;
import com.pelvirex.collector.plugin.bobj.entity.WebiDocument;
import com.pelvirex.collector.plugin.bobj.entity.WebiElement;
import com.pelvirex.collector.plugin.bobj.entity.WebiElementData;
import com.pelvirex.collector.plugin.bobj.entity.WebiReport;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BObjJsonResultHandler implements BObjResultHandler {


    @Override
    public List<WebiElement> getElementsFromReport(String rawData) {
        List<WebiElement> elements = new ArrayList<>();
        // The body must hold an "elements" object that contains an "element" key; a body with one
        // element gives a lone object instead of an array.
        JsonObject jsonObj = new JsonParser().parse(rawData).getAsJsonObject();
        jsonObj = jsonObj.getAsJsonObject("elements");
        JsonElement jsonElements = jsonObj.get("element");
        // Arrays and single objects both go through addElement; any other JSON value, such as a
        // primitive, leaves the list empty.
        if (jsonElements.isJsonArray()) {
            JsonArray jsonArrayElements = jsonElements.getAsJsonArray();
            for (JsonElement elem : jsonArrayElements) {
                addElement(elem.getAsJsonObject(), elements);
            }
        } else if (jsonElements.isJsonObject()){
            addElement(jsonElements.getAsJsonObject(), elements);
        }
        return elements;
    }

    @Override
    public void setDocumentInformation(WebiDocument document, String rawData) {
        // Requires a "document" object with "path" and "updated" primitives, and writes them into
        // the caller's document in place instead of returning a value.
        JsonObject newObject = new JsonParser().parse(rawData).getAsJsonObject().getAsJsonObject("document");
        String folderPath = newObject.getAsJsonPrimitive("path").getAsString();
        String updated = newObject.getAsJsonPrimitive("updated").getAsString();
        document.setPath(folderPath);
        document.setUpdated(updated);
    }

    private WebiElement addElement(JsonObject element, List<WebiElement> elements) {
        JsonElement type = element.get("@type");
        if (type != null) {
            if (type.getAsString().endsWith("Table") || type.getAsString().equals("Visualization")){
                WebiElement webiElement = new Gson().fromJson(element.getAsJsonObject(), WebiElement.class);
                elements.add(webiElement);
            }
        }
        return null;
    }

    @Override
    public List<WebiReport> getReportsFromDocument(String rawData) {
        List<WebiReport> reports = new ArrayList<>();
        Gson gson = new Gson();
        // This TypeToken is Guava's, where the other methods use Gson's; both give the same
        // java.lang.reflect.Type for List<WebiReport>.
        Type listType = new TypeToken<List<WebiReport>>(){}.getType();
        JsonObject jsonObject = new JsonParser().parse(rawData).getAsJsonObject().getAsJsonObject("reports");
        JsonElement jsonElement = jsonObject.get("report");
        // For an array, Gson's list replaces the empty starting list; a single report object is
        // appended to the starting list instead.
        if (jsonElement.isJsonArray()) {
            reports = gson.fromJson(jsonElement.getAsJsonArray(), listType);
        } else if (jsonElement.isJsonObject()){
            reports.add(gson.fromJson(jsonElement.getAsJsonObject(), WebiReport.class));
        }
        return reports;
    }

    @Override
    public List<WebiDocument> getDocuments(String rawData) {
        List<WebiDocument> documents = new ArrayList<>();
        Gson gson = new Gson();
        Type listType = new com.google.gson.reflect.TypeToken<List<WebiDocument>>(){}.getType();
        JsonObject jsonObj = new JsonParser().parse(rawData).getAsJsonObject();
        JsonElement jsonElement = jsonObj.get("documents");
        // If "documents" is anything but an object, the empty list is returned.
        if(jsonElement.isJsonObject()){
            jsonObj = jsonElement.getAsJsonObject();
            jsonElement = jsonObj.get("document");
            if(jsonElement.isJsonArray()){
                documents = gson.fromJson(jsonElement.getAsJsonArray(), listType);
            } else if(jsonElement.isJsonObject()){
                documents.add(gson.fromJson(jsonElement.getAsJsonObject(), WebiDocument.class));
            }
        }
        return documents;
    }

    @Override
    public List<WebiDocument> getDocumentsByFolder(String rawData) {
        List<WebiDocument> documents = new ArrayList<>();
        Gson gson = new Gson();
        Type listType = new com.google.gson.reflect.TypeToken<List<WebiDocument>>(){}.getType();
        JsonObject jsonObj = new JsonParser().parse(rawData).getAsJsonObject();
        // Folder listings put the documents directly under "entries", with no documents/document
        // wrapper.
        JsonElement jsonElement = jsonObj.get("entries");
        if(jsonElement.isJsonArray()){
            documents = gson.fromJson(jsonElement.getAsJsonArray(), listType);
        } else if(jsonElement.isJsonObject()){
            documents.add(gson.fromJson(jsonElement.getAsJsonObject(), WebiDocument.class));
        }
        return documents;
    }

    @Override
    public List<String> getDataPaths(String rawData) {
        List<String> dataPaths = new ArrayList<>();
        Type datapathListType = new com.google.gson.reflect.TypeToken<List<String>>(){}.getType();
        Gson gson = new Gson();
        JsonObject jsonObject = new JsonParser().parse(rawData).getAsJsonObject();
        JsonElement jsonElement = jsonObject.get("datapaths");
        // "datapath" may be an array of strings or a single string primitive; both come back as a
        // list, and any other shape gives an empty list.
        if (jsonElement.isJsonObject()) {
            JsonElement datapathJson = jsonElement.getAsJsonObject().get("datapath");
            if(datapathJson.isJsonArray()) {
                dataPaths = gson.fromJson(datapathJson.getAsJsonArray(), datapathListType);
            }else if(datapathJson.isJsonPrimitive()){
                dataPaths.add(datapathJson.getAsJsonPrimitive().getAsString());
            }
        }
        return dataPaths;
    }

    @Override
    public WebiElementData getData(String rawData) {
        WebiElementData dataSet = new WebiElementData();
        Gson gson = new Gson();
        JsonObject jsonObject = new JsonParser().parse(rawData).getAsJsonObject();
        // A primitive in place of the dataset object counts as no result and aborts with
        // MIRuntimeException.
        if(jsonObject.get("dataset").isJsonPrimitive()){
            throw new MIRuntimeException("There was an empty dataset, check your query request.");
        }else {
            jsonObject = jsonObject.getAsJsonObject("dataset");
            List<WebiElementData.WebiMetadata> metadata = new ArrayList<>();
            Type metaDataListType = new TypeToken<List<WebiElementData.WebiMetadata>>(){}.getType();
            // Column descriptors sit under metadata.value, as an array or, for a single column, as
            // one object.
            JsonElement jsonMetaData = jsonObject.getAsJsonObject("metadata").get("value");
            if(jsonMetaData.isJsonArray()){
                metadata = gson.fromJson(jsonMetaData.getAsJsonArray(), metaDataListType);
            }else if(jsonMetaData.isJsonObject()) {
                metadata.add(gson.fromJson(jsonMetaData.getAsJsonObject(), WebiElementData.WebiMetadata.class));
            }
            List<List<Object>> rows = new ArrayList<>();
            // Cells are read through a List<String> type, so each cell reaches the rows as a
            // string; column types are inferred later by the caller.
            Type dataListType = new com.google.gson.reflect.TypeToken<List<String>>(){}.getType();
            JsonElement jsonRow = jsonObject.get("row");
            // Each row is an object whose "value" is an array for several columns or a primitive
            // for one column; {"value":"42"} becomes the one-cell row ["42"].
            if(jsonRow.isJsonArray()){
                JsonArray jsonRows = jsonRow.getAsJsonArray();
                for(int i = 0; i < jsonRows.size(); i++){
                    JsonElement valuesJson = jsonRows.get(i).getAsJsonObject().get("value");
                    if(valuesJson.isJsonArray()){
                        rows.add(gson.fromJson(valuesJson.getAsJsonArray(), dataListType));
                    }else if(valuesJson.isJsonPrimitive()){
                        rows.add(Arrays.asList(valuesJson.getAsString()));
                    }
                }
            }else if(jsonRow.isJsonObject()){
                // A lone row object is handled the same way as one entry of the array form.
                JsonElement valuesJson = jsonRow.getAsJsonObject().get("value");
                if(valuesJson.isJsonArray()){
                    rows.add(gson.fromJson(valuesJson.getAsJsonArray(), dataListType));
                }else if(valuesJson.isJsonPrimitive()){
                    rows.add(Arrays.asList(valuesJson.getAsString()));
                }
            }
            dataSet.setMetadata(metadata);
            dataSet.setData(rows);
        }
        return dataSet;
    }

    @Override
    public String getDataFilter(String rawData){
        String dataFilter = null;
        // Null or empty input gives null, and so does a body without a "datafilter" object;
        // otherwise the filter object is returned as compact JSON text.
        if(rawData != null && !rawData.isEmpty()){
            JsonObject jsonObject = new JsonParser().parse(rawData).getAsJsonObject();
            jsonObject = jsonObject.getAsJsonObject("datafilter");
            if(jsonObject != null){
                dataFilter = jsonObject.getAsJsonObject().toString();
            }
        }
        return dataFilter;
    }
}
