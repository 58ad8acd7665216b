package com.torvevia.reports.reportconverter;

import com.dranetor.reports.common.CrystalResourcesFactory;

public class ReportConverterResources
{
    public static CrystalResourcesFactory getFactory() { return null; }
}
