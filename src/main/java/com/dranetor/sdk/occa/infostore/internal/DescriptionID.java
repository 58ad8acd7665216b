package com.dranetor.sdk.occa.infostore.internal;

/**
 * Names the description of a right by the ID of its text in the plugin's resources.
 */
public class DescriptionID
{
    private final String m_resourceID;

    private DescriptionID(String resourceID)
    {
        m_resourceID = resourceID;
    }

    public static DescriptionID makeFromResourceID(String resourceID)
    {
        return new DescriptionID(resourceID);
    }

    public String toString()
    {
        return m_resourceID;
    }
}
