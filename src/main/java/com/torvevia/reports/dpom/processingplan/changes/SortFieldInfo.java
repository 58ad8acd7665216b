package com.torvevia.reports.dpom.processingplan.changes;

public class SortFieldInfo
{
}
