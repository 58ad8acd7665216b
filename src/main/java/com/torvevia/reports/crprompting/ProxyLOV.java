package com.torvevia.reports.crprompting;

public class ProxyLOV
{
    public ProxyLOV(ILOVMetadata iLOVMetadata) {
        this.iLOVMetadata = iLOVMetadata;
    }
    private ILOVMetadata iLOVMetadata;
}
