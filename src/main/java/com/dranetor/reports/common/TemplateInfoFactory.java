package com.dranetor.reports.common;

import java.util.Date;

/**
 * Creates the template information of a report from its summary.
 */
public final class TemplateInfoFactory
{
    private TemplateInfoFactory()
    {
    }

    public static TemplateInfo createTemplateInfo(String title, String subject, String author,
                                                  Date createDate, byte[] thumbnail)
    {
        return new TemplateInfo(title, subject, author, createDate, thumbnail);
    }
}
