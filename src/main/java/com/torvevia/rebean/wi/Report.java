package com.torvevia.rebean.wi;

import java.util.Properties;

/**
 * A collection of all the properties associated with the report.
 *
 */
public interface Report extends Dynamic
{
   /**
    * Retrieves the name of the report.
    *
    * @return the name of the report
    */
   java.lang.String getName();

   /**
    * Retrieves the name of the report. If the report is newly created and not saved, the sourceName will be null, except when the document is created by the scheduler and accessed through the {@link com.torvevia.rebean.wi.DocumentInstance#getDocumentFromStorageToken(String) getDocumentFromStorageToken} method.
    *
    * @return the name of the report, before the document has been saved.
    */
   java.lang.String getSourceName();

   /**
    * Retrieves the report identifier.
    *
    * @return the report ID
    */
   java.lang.String getReportID();
   /**
    * Retrieves the report objects that can be accessed and manipulated while the document is kept in memory or has an ID (through save). The objects can be data objects or variables.
    *
    * @return the report object to retrieve or manipulate
    *
    * @see ReportMode
    */
   ReportMode getReportMode();
   /**
    * Retrieves the report objects that can be accessed and manipulated while the document is kept in memory or has an ID (through save). The objects can be data objects or variables.
    *
    * @param reportMode the report object to retrieve or manipulate
    * @deprecated use PaginationMode instead
    */
   @Deprecated
   void setReportMode(ReportMode reportMode);
   /**
    * Sets the report <code>pagination mode</code> to incremental or paginate. When set to <code>MINIMAL</code>, data will be retrieved from the database as only as many rows as necessary to fill the requested page.
    *
    * @param paginationMode the report pagination mode
    */
   void setPaginationMode(PaginationMode paginationMode);
   /**
    * Retrieves the pagination mode. Allows the user to<br><br>Specify whether or not the document data is loaded incrementally and the way BlockRecordset are handled.<br>Specify whether the pagination mode in the current report is used for Crystal report.
    *
    * @return the pagination mode
    */
   PaginationMode getPaginationMode();
   /**
    * Reports are created in a matrix style within the document.
    *
    * @return the path of the matrix contains report location in document
    */
   java.lang.String getPath();
   /**
    * Represents the page navigation in the report.
    *
    * @return the page navigation (page number) to traverse among pages
    */
   PageNavigation getPageNavigation();
   /**
    * Gets the data storage info of the report, or null if it is not available.
    *
    * @return BlockInfo that hold the data storage info.
    */
   BlockInfo getBlockInfo();
   /**
    * Retrieves a view of the report in the given output format.
    *
    * @param formatType the type of output to obtain
    *
    * @return the object view
    */
   java.lang.Object getView(OutputFormatType formatType);
   /**
    * Returns the character set of the report properties while retrieving a view in HTML format.
    *
    * @param formatType the output format to retrieve
    * @param properties this parameter supports setting character set of the report properties, such as <code>"char set"="utf-8"</code>.
    *
    * @return the character set of the report properties
    * @exception REException Exceptions that happen on the ReportEngine context or within ReportEngine components.
    */
   java.lang.Object getView(OutputFormatType formatType, Properties properties) throws REException;
   /**
    * This method contains XML nodes related to document structures for the following definitions of views.
    *
    * @param viewFlag definitions of views
    *
    * @return the view object
    */
   java.lang.Object getXMLView(int viewFlag);
   /**
    * Retrieves the XML views of the document data structure such as metadata, variables, formatting information, and so on.
    *
    * @param viewFlag definitions of views
    * @param properties this parameter supports setting of character set of the report properties, such as <code>"char set"="utf-8"</code>.
    *
    * @return the XML view of the document data structure such as metadata, variables, formatting information, etc.
    */
   java.lang.Object getXMLView(int viewFlag, Properties properties);
   /**
    * Retrieves the TrackDataInfo for the document
    *
    * @return the trackdata info for the objects in the report
    */
   TrackDataInfo getTrackDataInfo();
   /**
    * Specifies whether the report is in outline mode. In outline mode only report elements having a <code>title</code> property are displayed. The titles are then displayed as a tree, drill functionalities are not active.
    *
    * @param inOutlineMode set to true to use the outline mode
    */
   void setOutlineMode(boolean inOutlineMode);
   /**
    * Indicates whether the report is in outline mode or not. In outline mode only report elements having a <code>title</code> property are displayed. The titles are then displayed as a tree, drill functionalities are not active.
    *
    * @return true if the report is in outline mode, otherwise false
    */
   boolean getOutlineMode();
}
