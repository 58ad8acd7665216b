package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.ChartPart;

public class ObjectRecord extends ObjectInstance {

    private Object chartPart;
    private boolean hasInfo;
    private ObjectKey key;
    private boolean loaded;
    public Object getCachedImage() {
        return null;
    }

    public Object getDefinition() {
        return null;
    }

    public boolean isRendered() {
        return false;
    }

    public void setChartPart(ChartPart chartpart) {
        this.chartPart = chartpart;
    }

    public void setHasInfo(boolean flag) {
        this.hasInfo = flag;
    }

    public void setKey(ObjectKey key) {
        this.key = key;
    }

    public void setLoaded(boolean flag) {
        this.loaded = flag;
    }
}
