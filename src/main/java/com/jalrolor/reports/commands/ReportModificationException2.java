package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.ReportParams;
import com.jalrolor.reports.common.ReportSource;

/**
 * Raised when a report change cannot be made. The message text is looked up by id in a message
 * resource, with optional parameters and cause.
 */
public class ReportModificationException2 extends ReportingException 
{

    /**
     * Constructs a new <code>ReportModificationException2</code> object. The message for this object comes from
     * <code>messageResource</code> identified by <code>msgId</code>
     * 
     * @param messageResource
     *            the <code>ReportParams</code> from which to retrieve the message.
     * @param msgId
     *            the id of the message in <code>messageResource</code>.
     */
    public ReportModificationException2(ReportParams messageResource, String msgId)
    {
        super(messageResource, msgId);
    }

    /**
     * Constructs a new <code>ReportModificationException2</code> object. The message for this object comes from
     * <code>messageResource</code> identified by <code>msgId</code>
     * 
     * @param messageResource
     *            the ReportParams from which to retrieve the message.
     * @param msgId
     *            the id of the message in <code>messageResource</code>
     * @param cause
     *            the cause of this error.
     */
    public ReportModificationException2(ReportParams messageResource, String msgId, Throwable cause)
    {
        super(messageResource, msgId, cause);
    }

    /**
     * Constructs a new <code>ReportModificationException2</code> object. The message for this object comes from
     * <code>messageResource</code> identified by <code>msgId</code>
     * 
     * @param messageResource
     *            the ReportParams from which to retrieve the message.
     * @param msgId
     *            the id of the message in <code>messageResource</code>
     * @param msgParams
     *            the parameter(s) for the message.
     */
    public ReportModificationException2(ReportParams messageResource, String msgId, Object msgParams)
    {
        // msgParams is typed Object, so a String array binds to this constructor rather than the
        // Throwable one. This includes the one-element name array that ObjectCommand passes.
        super(messageResource, msgId, msgParams);
    }

    /**
     * The message resource given by its name, as ResourceMessages.getResources() names it.
     */
    public ReportModificationException2(String messageResource, String msgId, Object msgParams)
    {
        super(ResourceMessages.getMessages(), msgId, msgParams);
    }

    /**
     * Constructs a new <code>ReportModificationException2</code> object. The message for this object comes from
     * <code>messageResource</code> identified by <code>msgId</code>
     * 
     * @param messageResource
     *            the ReportParams from which to retrieve the message.
     * @param msgId
     *            the id of the message in <code>messageResource</code>
     * @param msgParams
     *            the parameter(s) for the message.
     * @param cause
     *            the cause of this error.
     */
    public ReportModificationException2(ReportParams messageResource, String msgId, Object msgParams, Throwable cause)
    {
        super(messageResource, msgId, msgParams, cause);
    }

    /**
     * Constructs a new <code>ReportModificationException2</code> object.
     * 
     * @param src
     *            the <code>ReportSource</code>.
     */
    public ReportModificationException2(ReportSource src)
    {
        super(src);
    }
    
    /**
     * Uses the shared command messages with the "ReportModificationException" id and no
     * parameters.
     */
    public ReportModificationException2() {
        super(ResourceMessages.getMessages(), "ReportModificationException");
    }

}
