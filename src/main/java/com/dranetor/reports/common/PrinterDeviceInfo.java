package com.dranetor.reports.common;

/**
 * Tells what the printers of the machine are and can do; the platform registers it.
 */
public interface PrinterDeviceInfo
{
    double getPaperWidth(String printerName, String driverName, String portName,
                         int paperSize, int paperSource, int orientation, boolean collation);

    double getPaperHeight(String printerName, String driverName, String portName,
                          int paperSize, int paperSource, int orientation, boolean collation);

    int getPixelsPerInchXInfo(String printerName, String driverName, String portName);

    int getPixelsPerInchYInfo(String printerName, String driverName, String portName);
}
