package com.jalrolor.reports.savedata;

import com.jalrolor.reports.commands.AnalysisObject;
import com.jalrolor.reports.commands.CrossTab;

public class ReportChanges {
    private boolean forceRefresh;
    public AnalysisObject getAnalysisImage(int k) {
        return null;
    }

    public int getAnalysisImageCount() {
        return 0;
    }

    public AnalysisObject getAnalysisObject(int j) {
        return null;
    }

    public int getAnalysisObjectCount() {
        return 0;
    }

    public CrossTab getCrossTab(int i) {
        return null;
    }

    public int getCrossTabCount() {
        return 0;
    }

    public boolean hasChanges() {
        return false;
    }

    public boolean hasSortChanges() {
        return false;
    }

    public boolean hasStateChanges() {
        return false;
    }

    public void setForceRefresh(boolean flag) {
        this.forceRefresh = flag;
    }
}
