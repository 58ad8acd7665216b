package com.torvevia.reports.crprompting;

import com.torvevia.lov.ILOVInfo.ILOVMetadata;

/**
 * The list of values of a prompt, as far as the prompt tells about it.
 */
public interface ICursorLOV
{
    ILOVMetadata getLOVMetadata();
}
