/*
 * Declares the ID of a report part, which is a name plus a data context, and can be cloned or
 * copied deep or shallow.
 */
package com.dranetor.sdk.occa.report.definition;

public interface IReportPartID
{

    public Object clone(boolean deepCopy);

    public void copyTo(Object destObject, boolean deepCopy);

    public String getDataContext();

    public String getName();

    public void setDataContext(String dataContext);

    public void setName(String name);
}
