/*
 * Declares a bookmark to a part of a report, which pairs the report's URI with the ID of the part
 * and can be copied deep or shallow.
 */
package com.dranetor.sdk.occa.report.definition;

public interface IReportPartBookmark
{

    public void copyTo(Object destObject, boolean deepCopy);

    public IReportPartID getReportPartID();

    public String getReportURI();

    public void setReportPartID(IReportPartID reportPartID);

    public void setReportURI(String reportURI);
}
