package com.torvevia.reports.datainterface;

import com.torvevia.reports.datamodel.NavigationFolder;
import com.dranetor.reports.dsl.DSLTable;
import com.torvevia.reports.datamodel.IDFField;
import com.torvevia.reports.datamodel.IDFMTable;
import java.util.LinkedHashSet;

public class NavigationHierarchyNode implements IHierarchyNode
{
    public NavigationHierarchyNode(DSLTable dSLTable) {
        this.dSLTable = dSLTable;
    }
    public NavigationHierarchyNode(IHierarchyElement iHierarchyElement) {
        this.iHierarchyElement = iHierarchyElement;
    }
    public NavigationHierarchyNode(IDFField iDFField) {
        this.iDFField = iDFField;
    }
    public NavigationHierarchyNode(IDFMTable iDFMTable, LinkedHashSet<IHierarchyNode> linkedHashSet) {
        this.iDFMTable = iDFMTable;
        this.linkedHashSet = linkedHashSet;
    }
    private DSLTable dSLTable;
    private IHierarchyElement iHierarchyElement;
    private IDFField iDFField;
    private IDFMTable iDFMTable;
    private LinkedHashSet<IHierarchyNode> linkedHashSet;
    public NavigationHierarchyNode(NavigationFolder navigationFolder) {
        this.navigationFolder = navigationFolder;
    }
    private NavigationFolder navigationFolder;
}
