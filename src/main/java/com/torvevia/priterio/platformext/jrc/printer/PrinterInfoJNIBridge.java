package com.torvevia.priterio.platformext.jrc.printer;

/**
 * Bridge to the JNI layer of the Java Reporting Components.
 * This is an internal class that should not be used directly by the customer. 
 */
public class PrinterInfoJNIBridge
{
    /**
	 * Gets the paper height specified by paperSize
	 * 
	 * @param printerName		the name of the printer
	 * @param driverName		the name of the device driver
	 * @param portName			the name of the port
	 * @param paperSize			the paper size as defined in the report
	 * @return the paper height
	 */
	public static native double getPaperHeightFromPrinter(String printerName, String driverName, String portName, 
														  int paperSize, int paperSource, int orientation, 
														  boolean collation);

	/**
	 * Gets the paper width specified by paperSize
	 * 
	 * @param printerName		the name of the printer
	 * @param driverName		the name of the device driver
	 * @param portName			the name of the port
	 * @param paperSize			the paper size as defined in the report
	 * @return the paper width
	 */
	public static native double getPaperWidthFromPrinter(String printerName, String driverName, String portName, 
														 int paperSize, int paperSource, int orientation, 
														 boolean collation);
														 
	/**
	 * Gets the printer horizontal physical offset (in hundredth of inches) for the paper specified by the 
	 * parameters.
	 * 
	 * @param printerName The name of the Windows printer.
	 * @param driverName The name of the printer's driver.
	 */
	public static native double getPaperPhysicalOffsetXFromPrinter(String printerName, String driverName, 
	                                                               String portName, int paperSize,
														           int paperSource, int orientation, 
														           boolean collation);

    /**
	 * Gets the printer vertical physical offset (in hundredth of inches) for the paper specified by the 
	 * parameters.
	 * 
	 * @param printerName The name of the Windows printer.
	 * @param driverName The name of the printer's driver.
	 */
	public static native double getPaperPhysicalOffsetYFromPrinter(String printerName, String driverName, 
	                                                               String portName, int paperSize,
														           int paperSource, int orientation, 
														           boolean collation);


    /**
	 * Gets the printer horizontal print area width (in hundredth of inches) for the paper specified by the 
	 * parameters.
	 * 
	 * @param printerName The name of the Windows printer.
	 * @param driverName The name of the printer's driver.
	 */
	public static native double getPaperPrintAreaWidthFromPrinter(String printerName, String driverName, 
	                                                              String portName, int paperSize,
														          int paperSource, int orientation, 
														          boolean collation); 

    /**
	 * Gets the printer vertical print area height (in hundredth of inches) for the paper specified by the 
	 * parameters.
	 * 
	 * @param printerName The name of the Windows printer.
	 * @param driverName The name of the printer's driver.
	 */
	public static native double getPaperPrintAreaHeightFromPrinter(String printerName, String driverName,
	                                                               String portName, int paperSize,
														           int paperSource, int orientation,
														           boolean collation);

	
	/**
	 * Gets the vertical resolution of the printer
	 * @return vertical resolution of the printer
	 */
	public static native int getPixelsPerInchYFromPrinter(String printerName, String driverName, String portName);
	

	/**
	 * Gets the horizontal resolution of the printer
	 * @return horizontal resolution of the printer
	 */
	public static native int getPixelsPerInchXFromPrinter(String printerName, String driverName, String portName);
}
