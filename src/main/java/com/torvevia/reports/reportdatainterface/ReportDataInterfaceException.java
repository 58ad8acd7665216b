package com.torvevia.reports.reportdatainterface;

public class ReportDataInterfaceException extends Exception
{
}
