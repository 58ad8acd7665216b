package com.torvevia.priterio.platformext.jrc.printer;

import com.dranetor.reports.common.PrinterDeviceInfo;

/**
 * Bridge to the JNI layer of the Java Reporting Components.
 * This is an internal class that should not be used directly by the customer. 
 */
public class PrinterDeviceBridge implements PrinterDeviceInfo
{
	/**
	* Constructor for PrinterDeviceBridge
	*/
    public PrinterDeviceBridge()
    {
    	// The class holds no state. Every query below goes to a static native method, so any
    	// instance gives the same answers.
    	super();
    }

	/**
	 * Gets the paper height through the JNI layer to verify the printer supports
	 * the paper size contained in the report
	 * 
	 * @param printerName			the name of the printer
	 * @param driverName			the name of the device driver			
	 * @param portName				the name of the port
	 * @param paperSize				the paper size as defined in the report
	 * @return paper height			the height of the paper in inches
	 */
	public double getPaperHeight(String printerName, String driverName, String portName,
								 int paperSize, int paperSource, int orientation, boolean collation)
	{
		// The native call gets the full paper setup: printer, driver, port, size, source,
		// orientation and collation. Its result comes back unchanged.
		double height = PrinterInfoJNIBridge.getPaperHeightFromPrinter(printerName, driverName, portName, 
																	   paperSize, paperSource, orientation, collation);
		return height;
	}
	
	/**
	 * Gets the paper width through the JNI layer to verify the printer supports
	 * the paper size contained in the report
	 * 
	 * @param printerName			the name of the printer
	 * @param driverName			the name of the device driver			
	 * @param portName				the name of the port
	 * @param paperSize				the paper size as defined in the report
	 * @return paper width			the width of the paper in inches
	 */
	public double getPaperWidth(String printerName, String driverName, String portName,
								int paperSize, int paperSource, int orientation, boolean collation)
	{
		return PrinterInfoJNIBridge.getPaperWidthFromPrinter(printerName, driverName, portName, paperSize,
													  		 paperSource, orientation, collation);
	}
	
	/**
	 * Gets the vertical resolution of the printer
	 * @return vertical resolution of the printer
	 */
	public int getPixelsPerInchYInfo(String printerName, String driverName, String portName)
	{
		// Resolution depends only on printer, driver and port. Paper size, source, orientation and
		// collation are not passed for it.
		return PrinterInfoJNIBridge.getPixelsPerInchYFromPrinter(printerName, driverName, portName);
	}

	/**
	 * Gets the horizontal resolution of the printer
	 * @return horizontal resolution of the printer
	 */
	public int getPixelsPerInchXInfo(String printerName, String driverName, String portName)
	{
		return PrinterInfoJNIBridge.getPixelsPerInchXFromPrinter(printerName, driverName, portName);
	}

	/**
	 * Gets the horizontal physical offset of the printer
	 * @return horizontal physical offset of the printer
	 */
	public double getPhysicalOffsetX(String printerName, String driverName, String portName,
									 int paperSize, int paperSource, int orientation, boolean collation )
	{
		// The native offset is returned as is. No unit conversion is made here, so callers must
		// use the unit the native side returns.
		double physOffsetX = PrinterInfoJNIBridge.getPaperPhysicalOffsetXFromPrinter(printerName, driverName, 
																					 portName, paperSize,
																					 paperSource, orientation,
																					 collation);
		return physOffsetX;
	}

	/**
	 * Gets the vertical physical offset of the printer
	 * @return vertical physical offset of the printer
	 */
	public double getPhysicalOffsetY(String printerName, String driverName, String portName,
									 int paperSize, int paperSource, int orientation, boolean collation )
	{
		return PrinterInfoJNIBridge.getPaperPhysicalOffsetYFromPrinter(printerName, driverName,
																					 portName, paperSize,
																					 paperSource, orientation,
																					 collation);
	}
	
	/**
	 * Gets the height of the print area on the current paper
	 * @return the height of the print area on the current paper
	 */
	public double getPrintAreaHeight(String printerName, String driverName, String portName, int paperSize,
								 int paperSource, int orientation, boolean collation )
	{
		// The print-area height comes from its own native call, separate from the paper-height
		// call above.
		double printAreaHeight = PrinterInfoJNIBridge.getPaperPrintAreaHeightFromPrinter(printerName, driverName,
																						 portName,
																						 paperSize, paperSource,
																						 orientation, collation);
		
		return printAreaHeight;
	}

	/**
	 * Gets the width of the print area on the current paper
	 * @return the width of the print area on the current paper
	 */
	public double getPrintAreaWidth(String printerName, String driverName, String portName, int paperSize,
							    int paperSource, int orientation, boolean collation )
	{
		return PrinterInfoJNIBridge.getPaperPrintAreaWidthFromPrinter(printerName, driverName, portName, paperSize,
												   paperSource, orientation, collation);
	}
}
