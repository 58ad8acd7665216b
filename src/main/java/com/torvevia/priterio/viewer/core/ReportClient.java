package com.torvevia.priterio.viewer.core;

/**
 * What opens report channels and takes their records: it gives the strings that the channels'
 * readers report in.
 */
public interface ReportClient
{
    CoreStrings getCoreStrings();
}
