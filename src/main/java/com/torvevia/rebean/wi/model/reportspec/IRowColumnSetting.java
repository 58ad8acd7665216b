package com.torvevia.rebean.wi.model.reportspec;

/**
 * Settings shared by rows and columns: an int size, an autofit flag and a class tag, all of them
 * settable.
 */
public interface IRowColumnSetting extends IReportSpecElement {

    String getClassTag();

    int getSize();

    boolean isAutofit();

    void setAutofit(boolean b);

    void setClassTag(String tag);

    void setSize(int size);
}
