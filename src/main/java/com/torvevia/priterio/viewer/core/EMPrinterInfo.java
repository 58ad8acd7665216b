package com.torvevia.priterio.viewer.core;

import java.io.IOException;

/**
 * <code>EMPrinterInfo</code> specifies and initialized the current printer
 * settings provided by the server.
 */

public class EMPrinterInfo extends EM_Object {
	
	
	private String printerName;
	private String printerDrive;
	private String printerPort;
	private int paperOrientation;
	private int paperSize;
	
	/**
	 * @return The orientation of the paper: 1 portrait, 2 landscape.
	 */
	public int getPaperOrientation() {
		return paperOrientation;
	}

	/**
	 * Initializes the object and its progeny from the given
	 * <code>TSLVRecord</code> object.
	 *
	 * @param record A <code>TSLVRecord</code> object being initialized.
	 * @param message A <code>ServerMessage</code> object being initialized.
	 * @return true if the object and its progeny were initialized; false if 
	 *		a read error occured (most likely due to corrupt data)
	 */
	public boolean init (TSLVRecord record, ServerMessage message)
	{
		// Three strings, then orientation and paper size as shorts, in this wire order. Any failed
		// read rejects the whole record.
		try {
			// Read the printer name.
			printerName = record.readUTF8String();
		
			// Read the printer driver.
			printerDrive = record.readUTF8String();
			
			// Read the printer port.
			printerPort = record.readUTF8String();
			
			// Read the orientation (portrait or landscape).
			paperOrientation = record.readShort();

			// Read the paper size.
			paperSize = record.readShort();
		}
		catch (IOException e) {
			return false;
		}
		
		// Reached only after all five fields were read. The message receives nothing from this
		// record.
		return init (message);
	}
	
	/**
	 * Initializes the <code>ServerMessage</code> object.
	 *
	 * @param message The <code>ServerMessage</code> object being initialized.
	 * @return true.
	 */
	public boolean init (ServerMessage message)
	{
		return true;
	}
}
