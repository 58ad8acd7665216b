package com.jalrolor.sdk.occa.report.application;

public class RowsetControllerEvent
{
    private RowsetController rowsetController;
    private Object object;
    private Object object2;
    private Object object3;

    public RowsetControllerEvent(RowsetController rowsetController, Object object, Object object2)
    {
        this.rowsetController = rowsetController;
        this.object = object;
        this.object2 = object2;
    }

    public RowsetControllerEvent(RowsetController rowsetController, Object object, Object object2, Object object3)
    {
        this.rowsetController = rowsetController;
        this.object = object;
        this.object2 = object2;
        this.object3 = object3;
    }
}
