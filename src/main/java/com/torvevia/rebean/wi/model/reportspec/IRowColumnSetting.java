package com.torvevia.rebean.wi.model.reportspec;

public interface IRowColumnSetting {

    String getClassTag();

    int getSize();

    boolean isAutofit();

    void setAutofit(boolean b);

    void setClassTag(String tag);

    void setSize(int size);
}
