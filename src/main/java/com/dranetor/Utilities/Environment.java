package com.dranetor.Utilities;

import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.util.Locale;

/**
 * What the viewer may do where it runs: the operating system, the kind of graphics it draws on,
 * and whether it may write files and show file dialogs.
 */
public class Environment
{
    private Environment()
    {
    }

    public static boolean isMacOSX()
    {
        return System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH).startsWith("mac os x");
    }

    public static boolean isPrinterGraphics(Graphics2D g)
    {
        GraphicsConfiguration gc = g.getDeviceConfiguration();
        return gc != null && gc.getDevice().getType() == GraphicsDevice.TYPE_PRINTER;
    }

    /**
     * Whether the security policy lets the viewer write files.
     */
    public static boolean canWriteFile()
    {
        SecurityManager sm = System.getSecurityManager();
        if (sm == null)
            return true;
        try
        {
            sm.checkWrite(System.getProperty("user.home", "."));
            return true;
        }
        catch (SecurityException e)
        {
            return false;
        }
    }

    /**
     * Whether a file dialog can be shown over the frame: there is a frame and a display, and files
     * may be written.
     */
    public static boolean canShowFileDialog(Frame frame)
    {
        return frame != null && !GraphicsEnvironment.isHeadless() && canWriteFile();
    }
}
