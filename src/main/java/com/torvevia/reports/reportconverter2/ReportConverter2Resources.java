package com.torvevia.reports.reportconverter2;

import com.dranetor.reports.common.CrystalResourcesFactory;

public class ReportConverter2Resources
{
    public static CrystalResourcesFactory getFactory() { return null; }
}
