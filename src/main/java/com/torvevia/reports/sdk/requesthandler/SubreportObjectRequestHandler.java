package com.torvevia.reports.sdk.requesthandler;

public class SubreportObjectRequestHandler
{
    public SubreportObjectRequestHandler newHandler(Object object) { return null; }
}
