package com.torvevia.reports.dpom;

public interface IHierarchyInfo
{
    int getLevel();
    int getNDescendants();
}
