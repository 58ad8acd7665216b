package com.torvevia.reports.dpom;

public class IHierarchyProvider
{
}
