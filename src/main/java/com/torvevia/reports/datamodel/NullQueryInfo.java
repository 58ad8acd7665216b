package com.torvevia.reports.datamodel;

public class NullQueryInfo
{
}
