package com.torvevia.reports.crprompting;

import com.torvevia.lov.ILOVInfo.ILOVMetadata;

/**
 * Stands for a list of values by its metadata alone.
 */
public class ProxyLOV implements ICursorLOV
{
    private final ILOVMetadata lovMetadata;

    public ProxyLOV(ILOVMetadata lovMetadata)
    {
        this.lovMetadata = lovMetadata;
    }

    public ILOVMetadata getLOVMetadata()
    {
        return lovMetadata;
    }
}
