package com.torvevia.reports.datamodel;

import java.util.LinkedHashSet;

public class NavigationHierarchyComparator
{
    public static boolean compareNavigationHierarchies(LinkedHashSet linkedHashSet, LinkedHashSet linkedHashSet2) { return false; }
}
