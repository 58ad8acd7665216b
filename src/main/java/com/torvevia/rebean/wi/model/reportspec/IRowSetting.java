package com.torvevia.rebean.wi.model.reportspec;

public interface IRowSetting extends IRowColumnSetting {

    IRowSetting clone();

    int getEndPadding();

    void setEndPadding(int padding);
}
