package com.dranetor.sdk.occa.report.application;

/**
 * Fetches rowsets for its host, through the requests that the host sends.
 */
public class RowsetProcessor
{
    private final RowsetProcessorHost m_host;

    public RowsetProcessor(RowsetProcessorHost host)
    {
        m_host = host;
    }
}
