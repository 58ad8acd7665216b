package com.sap.webi.client.toolkit.rot.rotranslator;

import com.dranetor.reports.common.enums.AreaPairKind;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SectionProperties;
import java.util.List;

public class GraphElement
{
    public static class Area
    {
        public Object coordsAttr = null;
        public Object drillContext = null;
        public AreaPairKind getAreaKind() { return null; }
        public SectionProperties getAreaProperties() { return null; }
        public String getName() { return null; }
        public List<Section> getSections() { return null; }
        public boolean isHeader() { return false; }
        public boolean isMultiColumnArea() { return false; }
        public Object shapeAttr = null;
        public AreaPairKind getAreaKind() { return null; }
        public SectionProperties getAreaProperties() { return null; }
        public String getName() { return null; }
        public List<Section> getSections() { return null; }
        public boolean isHeader() { return false; }
        public boolean isMultiColumnArea() { return false; }
        public AreaPairKind getAreaKind() { return null; }
        public SectionProperties getAreaProperties() { return null; }
        public String getName() { return null; }
        public List<Section> getSections() { return null; }
        public boolean isHeader() { return false; }
        public boolean isMultiColumnArea() { return false; }
        public AreaPairKind getAreaKind() { return null; }
        public String getName() { return null; }
        public boolean isGroupArea() { return false; }
        public boolean isMultiColumnArea() { return false; }
    }
}
