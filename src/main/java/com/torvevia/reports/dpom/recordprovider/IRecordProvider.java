package com.torvevia.reports.dpom.recordprovider;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.torvevia.reports.datainterface.dataset.IRARowSet;
import com.torvevia.reports.datainterface.dataset.IRow;

public interface IRecordProvider
{
    public class BatchInfo
    {
    }
    public class FieldOffsetItem
    {
    }
    public interface IDataFilterProvider
    {
        boolean isInFilter();
        boolean next();
    }
    public interface IOriginalOrderGroupsViewProvider
    {
        int getGroupIndex(int value);
        boolean next();
    }
    public interface IRecordTranslator
    {
    }
    public interface ISortIndexProvider
    {
        void dispose();
        int getAbsoluteRecordNumber(int value);
        int size();
    }
    public interface ITotallerNodeProvider
    {
    }
    public class RecordProviderInfo
    {
        public Object batchInfos = null;
        public String blRecordFiltered = "blRecordFiltered";
        public String blRecordSorted = "blRecordSorted";
        public String dataDateTime = "dataDateTime";
        public String dataTimeZoneString = "dataTimeZoneString";
        public IRecordProvider.FieldOffsetItem dbFieldOffsets = null;
        public Object dbRecordLength = null;
        public String forceRegeneration = "forceRegeneration";
        public Object formulaFieldOffsets = null;
        public Object triggeredAlertInfos = null;
        public String variableSizedBatches = "variableSizedBatches";
        public int calculatedDataLocale = 0;
        public int databaseDataLocale = 0;
        public int prefViewLocale = 0;
    }
    public class RecordProviderOptions
    {
        public boolean needToCreatedSharedRecordSet = false;
        public Object neverConvertNulls = null;
        public IRARowSet resultSharedRecordSet = null;
        public IRecordProvider.IRecordTranslator resultSharedRecordTranslator = null;
        public RecordProviderOptions(Object object, Object object2, IRARowSet iRARowSet, IRecordTranslator iRecordTranslator, boolean flag) {
            this.object = object;
            this.object2 = object2;
            this.iRARowSet = iRARowSet;
            this.iRecordTranslator = iRecordTranslator;
            this.flag = flag;
        }
        private Object object;
        private Object object2;
        private IRARowSet iRARowSet;
        private IRecordTranslator iRecordTranslator;
        private boolean flag;
    }
    void dispose();
    IRecordProvider.IDataFilterProvider getDataFilterProvider();
    IRecordProvider.RecordProviderInfo getMetaInfo();
    IRecordProvider.IOriginalOrderGroupsViewProvider getOriginalOrderGroupsViewProvider();
    DirectoryEntry getReportStorage();
    IRow getRow();
    IRecordProvider.ISortIndexProvider getSortIndexProvider();
    ITotallerNodeProvider getTotallerNodeProvider();
}
