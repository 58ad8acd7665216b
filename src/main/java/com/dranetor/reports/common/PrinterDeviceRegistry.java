package com.dranetor.reports.common;

/**
 * Holds the printer device information that the platform registers at its start.
 */
public final class PrinterDeviceRegistry
{
    private static PrinterDeviceInfo printerDeviceInfo;

    private PrinterDeviceRegistry()
    {
    }

    public static synchronized void setPrinterDevice(PrinterDeviceInfo deviceInfo)
    {
        printerDeviceInfo = deviceInfo;
    }

    /** The registered information, null when the platform registered none. */
    public static synchronized PrinterDeviceInfo getPrinterDeviceInfo()
    {
        return printerDeviceInfo;
    }
}
