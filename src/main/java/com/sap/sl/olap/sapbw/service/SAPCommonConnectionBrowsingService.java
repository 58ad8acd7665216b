package com.sap.sl.olap.sapbw.service;

public interface SAPCommonConnectionBrowsingService
{
}
