package com.torvevia.priterio.viewer.core;

public interface ReportClient
{
}
