/*
 * Declares the report's summary text fields as string getters and setters, plus a write-only flag
 * for saving with a preview.
 */
package com.dranetor.sdk.occa.report.document;

public interface ISummaryInfo
{

    public String getAuthor();

    public String getComments();

    public String getKeywords();

    public String getSubject();

    public String getTitle();

    public void setAuthor(String value);

    public void setComments(String value);

    public void setIsSavingWithPreview(boolean value);

    public void setKeywords(String value);

    public void setSubject(String value);

    public void setTitle(String value);
}
