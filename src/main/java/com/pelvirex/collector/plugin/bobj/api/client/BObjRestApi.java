/*
 * Declares the operations a client offers against a reporting server's REST interface. These cover
 * logon and logoff, listing documents by page or by folder, walking document, report and element
 * ids, pulling element data and images, and reading or changing report data filters.
 */
package com.pelvirex.collector.plugin.bobj.api.client;

import com.pelvirex.collector.plugin.bobj.entity.WebiDocument;
import com.pelvirex.collector.plugin.bobj.entity.WebiElement;
import com.pelvirex.collector.plugin.bobj.entity.WebiElementData;
import com.pelvirex.collector.plugin.bobj.entity.WebiReport;

import java.io.InputStream;
import java.util.List;

import org.apache.http.entity.ContentType;

public interface BObjRestApi {
  public boolean connect(String userName,String password,String auth) throws Exception;
  public boolean disconnect();
  /**
   * iteration is a page index, not an offset; BObjRestClient multiplies it by its page size.
   */
  List<WebiDocument> getWEBIObjects(int iteration) throws Exception;
  List<WebiDocument> getWebiObjectsFromFolderById(String id) throws Exception ;
  List<WebiReport> getReportsFromDocument(String id) throws Exception ;
  List<WebiElement> getElementsFromReport(String id, String reportId) throws Exception;
  WebiElementData getElementData(String docId, String reportId, String elementId) throws Exception;
  void setDocumentInformation(WebiDocument doc) throws Exception;
  boolean isEmptyElement(String documentId, String reportId, String elementId);
  boolean updateDocument(String id);
  /**
   * ids hold the document, report and, optionally, element ids in that order.
   */
  InputStream getImageStream(String[] ids, String contentType) throws Exception;
  String getExistingDataFilters(String[] ids) throws Exception;
  boolean updateDataFilters(String[] reportId, ContentType contentFormat,String content, String requestMethod) throws Exception;
}
