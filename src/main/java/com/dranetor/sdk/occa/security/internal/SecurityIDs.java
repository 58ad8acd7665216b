package com.dranetor.sdk.occa.security.internal;

/**
 * The layout of right IDs: a plugin's own rights carry the plugin type in their high 16 bits
 * (PluginRole.getRightMask), the owner right bit 0x20000000 aside; system rights carry none.
 */
public class SecurityIDs
{
    private static final int OWNER_RIGHT_BIT = 0x20000000;
    private static final int DOMAIN_MASK = 0xFFFF0000;

    public static boolean isPluginSpecificRight(int rightID)
    {
        return (rightID & DOMAIN_MASK & ~OWNER_RIGHT_BIT) != 0;
    }
}
