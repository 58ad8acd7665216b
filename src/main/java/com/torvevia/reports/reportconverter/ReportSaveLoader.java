package com.torvevia.reports.reportconverter;

public interface ReportSaveLoader
{
    public class ReportLoadingOptions
    {
        public static final ReportLoadingOptions DEFAULT = new ReportLoadingOptions();
        public ReportLoadingOptions(boolean flag) {
            this.flag = flag;
        }
        public boolean forceRegenerateFirstPassChart = false;
        public boolean forceRegenerateFirstPassCrossTab = false;
        public boolean forceRegenerateSavedData = false;
        public boolean forceRegenerateSecondPassChart = false;
        public boolean forceRegenerateSecondPassCrossTab = false;
        public Object loadSavedData = null;
        private boolean flag;
        public ReportLoadingOptions() {
        }
    }
    public class ReportSavingOptions
    {
        public Object discardUnselectedRecords = null;
        public boolean failIfNoSavedData = false;
        public Object saveRecordsInSortedOrder = null;
    }
}
