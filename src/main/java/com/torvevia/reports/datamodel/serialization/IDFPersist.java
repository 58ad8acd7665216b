package com.torvevia.reports.datamodel.serialization;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.datafoundation.DataFoundation;
import com.dranetor.reports.dsl.DSLTable;
import com.dranetor.reports.dsl.fields.DSLHierarchyField;
import com.dranetor.reports.dsl.fields.DSLMeasureField;
import com.dranetor.reports.queryengine.Table;
import com.torvevia.reports.datamodel.IDFParameter;
import java.io.InputStream;
import java.util.List;

public interface IDFPersist
{
    public class DFLoader
    {
        public void beginLoading(InputStream inputStream) { }
        public void endLoading() { }
        public boolean hasMoreMembers() { return false; }
        public void loadCurrentMembers(DSLTable dSLTable, int value) { }
        public void loadCurrentMembers(DSLHierarchyField dSLHierarchyField, int value) { }
        public void loadCurrentMembers(DSLMeasureField dSLMeasureField, int value) { }
        public void loadCurrentMembers(Table table, int value) { }
        public List<CrystalValue> loadMember(String name) { return null; }
        public void loadMember(DSLHierarchyField dSLHierarchyField, String name) { }
        public void loadMember(DSLMeasureField dSLMeasureField, String name) { }
        public DataFoundation loadObjectGraph(Class<DataFoundation> classValue) { return null; }
       public static  public static void setFinalFieldValue(IDFPersist iDFPersist, String name, String name2) { }
        public static void setFinalFieldValue(IDFParameter iDFParameter, String name, boolean flag) { }
    }
    public class DFStorer
    {
        public void beginStoring(int value) { }
        public InputStream endStoring() { return null; }
        public void storeMember(String name, Boolean booleanValue) { }
        public void storeMember(String name, baseValueT[...]eType ]eType) { }
        public void storeMember(String name, String name2) { }
        public void storeMember(String name, Integer integer) { }
        public void storeMember(String name, baseValueT[...]alues ]alues) { }
        public void storeMember(String name, baseValueT[...] null ] null) { }
        public void storeMember(Table table, String name) { }
        public void storeObjectGraph(DataFoundation dataFoundation) { }
    }
}
