package com.torvevia.reports.datamodel;

public interface IDFMFieldLink
{
    Object getDestField();
    Object getSrcField();
    void setDestField(IDFField destField);
    void setSrcField(IDFField srcField);
}
