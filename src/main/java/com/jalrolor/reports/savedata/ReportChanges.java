package com.jalrolor.reports.savedata;

import com.jalrolor.reports.commands.AnalysisObject;
import com.jalrolor.reports.commands.CrossTab;

import java.util.ArrayList;
import java.util.List;

/**
 * What a check of the report found changed: the cross tabs, the analysis objects whose
 * structure changed and those that only need a new image. A forced refresh counts as a change.
 */
public class ReportChanges {
    private boolean forceRefresh;
    protected final List crossTabs = new ArrayList();
    protected final List analysisObjects = new ArrayList();
    protected final List analysisImages = new ArrayList();

    public AnalysisObject getAnalysisImage(int k) {
        return (AnalysisObject) this.analysisImages.get(k);
    }

    public int getAnalysisImageCount() {
        return this.analysisImages.size();
    }

    public AnalysisObject getAnalysisObject(int j) {
        return (AnalysisObject) this.analysisObjects.get(j);
    }

    public int getAnalysisObjectCount() {
        return this.analysisObjects.size();
    }

    public CrossTab getCrossTab(int i) {
        return (CrossTab) this.crossTabs.get(i);
    }

    public int getCrossTabCount() {
        return this.crossTabs.size();
    }

    public boolean hasChanges() {
        return this.forceRefresh || hasStateChanges() || !this.crossTabs.isEmpty();
    }

    public boolean hasSortChanges() {
        return false;
    }

    public boolean hasStateChanges() {
        return !this.analysisObjects.isEmpty() || !this.analysisImages.isEmpty();
    }

    public boolean isForceRefresh() {
        return this.forceRefresh;
    }

    public void setForceRefresh(boolean flag) {
        this.forceRefresh = flag;
    }
}
