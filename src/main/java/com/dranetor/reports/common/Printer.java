/*
 * Describes a printer by name, driver and port plus its PrinterSettings, built only through
 * GetPrinter; orientation and duplex queries read the held settings, and canPrint checks the name
 * against the machine's print services.
 */
package com.dranetor.reports.common;

import com.priterio.sdk.enums.PageOrientationType;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

/**
 * A printer, by its name, driver and port, with the settings a report prints with.
 */
public class Printer
{
    private final String printerName;
    private final String driverName;
    private final String portName;
    private final PrinterSettings settings;
    private final boolean defaultPrinter;

    private Printer(String printerName, String driverName, String portName, PrinterSettings settings, boolean defaultPrinter)
    {
        this.printerName = printerName;
        this.driverName = driverName;
        this.portName = portName;
        // A null settings argument is replaced by the defaults, so the settings field is never
        // null and getPageOrientation and getPrinterDuplex can read it directly.
        this.settings = settings == null ? PrinterSettings.GetDefaultSettings() : settings;
        this.defaultPrinter = defaultPrinter;
    }

    public static Printer GetPrinter(String printerName, String driverName, String portName,
                                     PrinterSettings settings, boolean defaultPrinter)
    {
        return new Printer(printerName, driverName, portName, settings, defaultPrinter);
    }

    public String getPrinterName()
    {
        return this.printerName;
    }

    public String getDriverName()
    {
        return this.driverName;
    }

    public String getPortName()
    {
        return this.portName;
    }

    public boolean isDefaultPrinter()
    {
        return this.defaultPrinter;
    }

    /**
     * Package-private and returns the held settings object itself; code outside the package goes
     * through cloneSettings instead.
     */
    PrinterSettings getSettings()
    {
        return this.settings;
    }

    public PrinterSettings cloneSettings()
    {
        return PrinterSettings.CloneSettings(this.settings);
    }

    public PageOrientationType getPageOrientation()
    {
        return this.settings.getPaperOrientation();
    }

    public int getPrinterDuplex()
    {
        return this.settings.getPrinterDuplex();
    }

    /** True when the machine has a print service of this printer's name. */
    public boolean canPrint()
    {
        // With no name there is nothing to match, so the print service lookup is skipped.
        if (this.printerName == null || this.printerName.length() == 0)
        {
            return false;
        }
        for (PrintService service : PrintServiceLookup.lookupPrintServices(null, null))
        {
            // The match is exact and case-sensitive, against each service the lookup returns with
            // no flavor or attribute filter.
            if (this.printerName.equals(service.getName()))
            {
                return true;
            }
        }
        return false;
    }

    public TwipSize getPageSize()
    {
        return null;
    }

    public int getPaperSize()
    {
        return 0;
    }
}
