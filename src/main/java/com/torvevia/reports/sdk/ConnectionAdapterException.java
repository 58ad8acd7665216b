package com.torvevia.reports.sdk;

import com.dranetor.reports.common.CrystalResourcesFactory;

public class ConnectionAdapterException extends Exception
{
    public ConnectionAdapterException(String name, String name2, CrystalResourcesFactory crystalResourcesFactory, String name3) {}
    public String getRootCauseIdentifier() { return null; }
}
