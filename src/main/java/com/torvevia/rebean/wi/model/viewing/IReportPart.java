package com.torvevia.rebean.wi.model.viewing;

/**
 * A report, or one of its pages. For a report, getReportID may be empty or null and the permanent
 * reference may be null, so callers must handle both.
 */
public interface IReportPart {

    /**
     * Get the temporary reference based on this reference we can retrieve the report/page from the document.
     * @return temporary reference.
     */
    public String getTemporaryReference();

    /**
     * Get the permanent reference.
     * NOTE: This may be null if the report part belongs to a report.
     * @return permanent reference for this part.
     */
    public String getPermanentReference();

	/**
	 * Gets the ID of the report if this report part is a page.
	 * NOTE: This may be empty if this report part description belongs to a report. 
	 * @return the ID of the owning report if exists otherwise <code>null</code> indicating that this is a report.
	 */
    public String getReportID();


}
