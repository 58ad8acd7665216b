package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.ChartPart;

public class ObjectRecord extends ObjectInstance {

    private ChartPart chartPart;
    private boolean hasInfo;
    private boolean loaded;
    public Object getCachedImage() {
        return null;
    }

    /**
     * The chart part the record holds the data of.
     */
    public ChartPart getDefinition() {
        return this.chartPart;
    }

    public boolean isRendered() {
        return false;
    }

    public void setChartPart(ChartPart chartPart) {
        this.chartPart = chartPart;
    }

    public boolean hasInfo() {
        return this.hasInfo;
    }

    public void setHasInfo(boolean flag) {
        this.hasInfo = flag;
    }

    /**
     * The key read back for a record is the instance key it was written from.
     */
    public void setKey(ObjectKey key) {
        super.setKey((InstanceKey) key);
    }

    public void setLoaded(boolean flag) {
        this.loaded = flag;
    }
}
