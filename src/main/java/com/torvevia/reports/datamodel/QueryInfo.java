package com.torvevia.reports.datamodel;

public class QueryInfo
{
}
