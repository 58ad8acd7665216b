/*
 * Holds a report's summary texts. Each starts as an empty string, so a getter returns "" rather
 * than null until a setter stores a value. A setter stores its argument as given, null included.
 */
package com.dranetor.sdk.occa.report.document;

/**
 * A report's summary information: its title, subject, author, keywords and comments, empty until
 * they are set.
 */
public class SummaryInfo implements ISummaryInfo
{

    /**
     * Because of these defaults, a getter can return null only after null was passed to its
     * setter.
     */
    private String m_author = "";
    private String m_comments = "";
    private String m_keywords = "";
    private String m_subject = "";
    private String m_title = "";
    private boolean m_isSavingWithPreview;

    public String getAuthor()
    {
        return m_author;
    }

    public String getComments()
    {
        return m_comments;
    }

    public String getKeywords()
    {
        return m_keywords;
    }

    public String getSubject()
    {
        return m_subject;
    }

    public String getTitle()
    {
        return m_title;
    }

    public void setAuthor(String value)
    {
        m_author = value;
    }

    public void setComments(String value)
    {
        m_comments = value;
    }

    public void setIsSavingWithPreview(boolean value)
    {
        m_isSavingWithPreview = value;
    }

    public void setKeywords(String value)
    {
        m_keywords = value;
    }

    public void setSubject(String value)
    {
        m_subject = value;
    }

    public void setTitle(String value)
    {
        m_title = value;
    }
}
