package com.torvevia.rebean.wi.model.viewing;

import com.torvevia.sdk.core.model.Instanciable;

/**
 * Builds output sources for a whole document, a report, report pages, report elements, report
 * element pages, page slots, or a composite of these. Page and page-slot numbers are zero-based:
 * startPage 0 is the first page and 1 is the second. Most methods take page arguments as int, but
 * createReportElementPageOutputSource(String) and createNewReportElementPageOutputSource take them
 * as String. createCompositeOutputSource is variadic, so it also compiles with no arguments. More
 * sources can be added later through addSource on the returned composite.
 */
public interface IReportEngineOutputSourceFactory extends Instanciable {
    /**
     * Create a Document output source.
     * 
     * @return document source.
     */
    public IReportEngineOutputSource createDocumentOutputSource();

    /**
     * Create a Report output source.
     * 
     * @param reportName the name of the report.
     * 
     * @return report source.
     */
    public IReportEngineOutputSource createReportOutputSource(String reportName);

    /**
     * Create a report page output source.
     * 
     * @param name the name of the report.
     * @param startPage the start page of the first report page (begin at 0).
     * 
     * @return report page source.
     */
    public IReportEngineOutputSource createReportPageOutputSource(String name, int startPage);
    
    /**
     * Create a report page output source.
     * 
     * @param name the name of the report.
     * @param startPage the start page of the first report page (begin at 0).
     * @param endPage the end page of the second report page (begin at 0).
     * 
     * @return report page source.
     */    
    public IReportEngineOutputSource createConsecutiveReportPagesOutputSource(String name, int startPage, int endPage);
    
    /**
     * Create a report element output source.
     * 
     * @param name the name of the report element.
     * 
     * @return report element source.
     */
    public IReportEngineOutputSource createReportElementOutputSource(String name);

 
    /**
     * Create a report element page output source.
     * 
     * @param startPage the start page of the first report element page
     * (begin at 0).
     * 
     * @return report element page source.
     */
    public IReportEngineOutputSource createReportElementPageOutputSource(String startPage);
    
    /**
     * Create a report element page output source.
     * 
     * @param name the name of the report element.
     * @param startPage the start page of the first report element page
     * (begin at 0).
     * 
     * @return report element page source.
     */
    public IReportEngineOutputSource createReportElementPageOutputSource(String name, int startPage);

    /**
     * Create a report element page output source.
     * 
     * @param name the start page of the first report element page
     * (begin at 0).
     * @param page the end page of the last report element page
     * (begin at 0).
     * @return report element page source.
     */
    public IReportEngineOutputSource createNewReportElementPageOutputSource(String name, String page);
    
    /**
     * Create a composite output source.
     * 
     * @param sources the sources of the composite output.
     * 
     * @return composite output source.
     */
    public IReportEngineCompositeOutputSource createCompositeOutputSource(IReportEngineOutputSource... sources);
    
    /**
     * Create a report page output source.
     * 
     * @param reportName the name of the report.
     * @param startPageSlot the start page of the first report page (begin at 0).
     * @param endPageSlot the last page of the first report page (begin at 0).
     
     * 
     * @return report page source.
     
     */
	IReportEngineOutputSource createReportPageSlotOutputSource(String reportName,
			int startPageSlot, int endPageSlot);
}
