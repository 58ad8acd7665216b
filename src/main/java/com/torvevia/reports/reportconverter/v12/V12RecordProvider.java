package com.torvevia.reports.reportconverter.v12;

public class V12RecordProvider
{
}
