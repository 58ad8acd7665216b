package com.bo.repo_proxy.client;

/**
 * How a client reaches the repository: its connection modes and their names in connection
 * strings.
 */
public class RepoAccessInfo
{
    public static final int MODE_CONNECTED = 1;
    public static final int MODE_HTTP = 4;
    public static final int MODE_DISCONNECTED = 6;

    private RepoAccessInfo()
    {
    }

    /**
     * The name of a mode; a mode without a name is written as its number.
     */
    public static String mode_to_str(int mode)
    {
        switch (mode)
        {
        case MODE_CONNECTED:
            return "connected";
        case MODE_HTTP:
            return "http";
        case MODE_DISCONNECTED:
            return "disconnected";
        default:
            return Integer.toString(mode);
        }
    }
}
