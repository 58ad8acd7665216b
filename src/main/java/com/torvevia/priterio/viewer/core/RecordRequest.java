package com.torvevia.priterio.viewer.core;

/**
 * A request for records: what is asked for (1 a page, 2 the group totaller), the drill-down
 * group path and the page number, and how the request went once it has ended.
 */
public class RecordRequest
{
    private final int command;
    private final int[] drillDownGroupPath;
    private final int pageN;
    private boolean started;
    private boolean ended;
    private String errorMessage;
    private Exception exception;

    public RecordRequest(int command, int[] drillDownGroupPath, int pageN)
    {
        this.command = command;
        this.drillDownGroupPath = drillDownGroupPath;
        this.pageN = pageN;
    }

    public int getCommand()
    {
        return command;
    }

    public int[] getDrillDownGroupPath()
    {
        return drillDownGroupPath;
    }

    public int getPageN()
    {
        return pageN;
    }

    public void start()
    {
        started = true;
    }

    public boolean isStarted()
    {
        return started;
    }

    /**
     * Ends the request once all its records are read.
     */
    public void end()
    {
        ended = true;
    }

    /**
     * Ends the request with an error message.
     */
    public void end(String errorMessage)
    {
        this.errorMessage = errorMessage;
        ended = true;
    }

    /**
     * Ends the request with the exception that stopped it.
     */
    public void end(Exception exception)
    {
        this.exception = exception;
        this.errorMessage = exception.getMessage();
        ended = true;
    }

    public boolean isEnded()
    {
        return ended;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public Exception getException()
    {
        return exception;
    }
}
