package com.sap.webi.client.toolkit;

/**
 * Where the toolkit runs.
 */
public enum Deployment
{
    RICHCLIENT("richclient");

    private final String value;

    private Deployment(String value)
    {
        this.value = value;
    }

    /**
     * The deployment of that value, ignoring caseValue, or null.
     */
    public static Deployment fromValue(String value)
    {
        for (Deployment deployment : values())
        {
            if (deployment.value.equalsIgnoreCase(value))
            {
                return deployment;
            }
        }
        return null;
    }
}
