package com.jalrolor.reports.core;

/**
 * Root of the report exceptions. The message is named by an id in a message resource, with
 * optional parameters and a cause. No message catalog ships with the reports, so the id, followed
 * by the parameters when there are any, is the message text. The reports throw these exceptions
 * from methods that declare other members of the family, so they are unchecked.
 */
public class ReportSource extends RuntimeException {
    private final com.jalrolor.reports.common.ReportParams messages;
    private final String messageId;
    private final Object messageParams;

    public ReportSource(ReportParams messageContext, String messageBase) {
        this(messageContext, messageBase, null, null);
    }

    protected ReportSource(com.jalrolor.reports.common.ReportParams messages, String messageId, Object messageParams,
            Throwable cause) {
        super(format(messageId, messageParams), cause);
        this.messages = messages;
        this.messageId = messageId;
        this.messageParams = messageParams;
    }

    /**
     * Wraps another report exception, keeping its message id and parameters.
     */
    protected ReportSource(ReportSource source) {
        super(source.getMessage(), source);
        this.messages = source.messages;
        this.messageId = source.messageId;
        this.messageParams = source.messageParams;
    }

    protected ReportSource() {
        this((String) null, (Throwable) null);
    }

    protected ReportSource(String message) {
        this(message, (Throwable) null);
    }

    protected ReportSource(Throwable cause) {
        this(cause == null ? null : cause.getMessage(), cause);
    }

    protected ReportSource(String message, Throwable cause) {
        super(message, cause);
        this.messages = null;
        this.messageId = message;
        this.messageParams = null;
    }

    /**
     * The id, then the parameters: an array is listed element by element.
     */
    private static String format(String id, Object params) {
        if (params == null) {
            return id;
        }
        StringBuilder text = new StringBuilder(String.valueOf(id));
        if (params instanceof Object[]) {
            for (Object p : (Object[]) params) {
                text.append(' ').append(p);
            }
        } else {
            text.append(' ').append(params);
        }
        return text.toString();
    }
}
