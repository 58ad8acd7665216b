package com.jalrolor.reports.commands.data;

import com.jalrolor.reports.common.ReportParams;

/**
 * Raised by the data source when a field cannot be had; the message is named by an id.
 */
public class InvalidFieldException extends com.jalrolor.reports.util.ReportSource
{
    public InvalidFieldException(ReportParams messages, String messageId)
    {
        super(messages, messageId);
    }
}
