/*
 * Field link whose source and destination fields can be replaced.
 */
package com.torvevia.reports.datamodel;

public interface IDFMFieldLink extends IDFFieldLink
{
    void setDestField(IDFField destField);
    void setSrcField(IDFField srcField);
}
