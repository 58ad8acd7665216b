package com.torvevia.reports.sdk;

import com.dranetor.reports.common.CrystalResourcesFactory;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.reports.common.SaveLoadException;

public class JRCAdapterSDKException extends Exception
{
    public JRCAdapterSDKException(String name, String name2, Object object, String name3, int value) {}
    public JRCAdapterSDKException(String name, SaveLoadException saveLoadException, int value) {}
    public JRCAdapterSDKException(String name, String name2, CrystalResourcesFactory crystalResourcesFactory, String name3, String[] strings, int value) {}
    public JRCAdapterSDKException(String name, String name2, CrystalResourcesFactory crystalResourcesFactory, String name3, String name4, int value) {}
    public JRCAdapterSDKException(String name, String name2, CrystalResourcesFactory crystalResourcesFactory, String name3, ReportSDKException reportSDKException, int value) {}
    public JRCAdapterSDKException(String name, String name2, CrystalResourcesFactory crystalResourcesFactory, String name3, Object[] objects, int value) {}
}
