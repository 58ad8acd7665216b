/*
 * Both operations, merging another set into this one and setting one feature on or off, leave the
 * set unchanged.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.enums.ObjectFeature;

public class FeatureSet
{
    public void merge(FeatureSet featureSet)
    {
    }

    public void setFeature(ObjectFeature objectFeature, boolean flag)
    {
    }
}
