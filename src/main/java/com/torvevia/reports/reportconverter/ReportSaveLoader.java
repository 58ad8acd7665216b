/*
 * Holds the option objects for loading and saving a report; ReportSaver passes a new
 * ReportSavingOptions, with all its flags false, to the v12 save loader.
 */
package com.torvevia.reports.reportconverter;

public interface ReportSaveLoader
{
    public class ReportLoadingOptions
    {
        /**
         * Its fields are public and not final, so a change to DEFAULT shows in every later use of
         * it.
         */
        public static final ReportLoadingOptions DEFAULT = new ReportLoadingOptions();
        public ReportLoadingOptions(boolean loadSavedData) {
            // Field initializers run first, so every regenerate flag stays false and only
            // loadSavedData takes the argument.
            this.loadSavedData = loadSavedData;
        }
        public boolean forceRegenerateFirstPassChart = false;
        public boolean forceRegenerateFirstPassCrossTab = false;
        public boolean forceRegenerateSavedData = false;
        public boolean forceRegenerateSecondPassChart = false;
        public boolean forceRegenerateSecondPassCrossTab = false;
        public boolean loadSavedData = false;
        /**
         * Leaves every flag false, the same as DEFAULT.
         */
        public ReportLoadingOptions() {
        }
    }
    public class ReportSavingOptions
    {
        public boolean discardUnselectedRecords = false;
        public boolean failIfNoSavedData = false;
        public boolean saveRecordsInSortedOrder = false;
    }
}
