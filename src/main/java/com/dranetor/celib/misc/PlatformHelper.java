package com.dranetor.celib.misc;

import java.util.Locale;

/**
 * Names the platform that the process runs on, in the form of the install's platform names
 * ("win64_x64", "linux_x64", ...).
 */
public class PlatformHelper
{
    private PlatformHelper()
    {
    }

    /**
     * With detect, the platform of this JVM; the default when detection is off or the operating
     * system is not one of the known ones.
     */
    public static String getPlatform(boolean detect, String defaultPlatform)
    {
        if (!detect)
            return defaultPlatform;
        String os = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH);
        boolean is64 = System.getProperty("os.arch", "").indexOf("64") != -1;
        if (os.startsWith("windows"))
            return is64 ? "win64_x64" : "win32_x86";
        if (os.startsWith("linux"))
            return is64 ? "linux_x64" : "linux_x86";
        if (os.startsWith("sunos") || os.startsWith("solaris"))
            return "solaris_sparcv9";
        if (os.startsWith("aix"))
            return "aix_rs6000_64";
        if (os.startsWith("hp-ux"))
            return "hpux_ia64";
        return defaultPlatform;
    }
}
