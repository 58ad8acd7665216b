package com.torvevia.reports.crprompting;

import com.torvevia.lov.ILOVInfo.ILOVMetadata;

public class ProxyLOV implements ICursorLOV
{
    public ProxyLOV(ILOVMetadata iLOVMetadata) {
        this.iLOVMetadata = iLOVMetadata;
    }
    private ILOVMetadata iLOVMetadata;
}
