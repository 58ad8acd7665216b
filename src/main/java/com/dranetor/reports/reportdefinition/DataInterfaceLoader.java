package com.dranetor.reports.reportdefinition;

public class DataInterfaceLoader
{
}
