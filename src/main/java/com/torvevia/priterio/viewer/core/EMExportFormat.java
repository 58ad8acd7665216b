package com.torvevia.priterio.viewer.core;

import java.io.IOException;

/**
 * <code>EMExportFormat</code> specifies and initialized export format
 * requests provided by the server.
 */

public class EMExportFormat extends EM_Object {

	private int    format;
	private String displayName;
	private String fileExtension;
	private String dllName;

	/**
	 * Initializes the object and its progeny from the given
	 * <code>TSLVRecord</code> object.
	 * @param record A <code>TSLVRecord</code> to read from
	 * @param message A <code>ServerMessage</code> being initialized
	 * @return true if the object and its progeny were initialized; false if
	 *         a read error occured (most likely due to corrupt data)
	 */
	public boolean init(TSLVRecord record, ServerMessage message) {
		// Fields are read in wire order: the format as a short, then the display name, file
		// extension and DLL name. Changing this order misparses the record.
		try {
			// Read export format:
			format = record.readShort();

			// Read display name:
			displayName = record.readUTF8String();

			// Read file extension:
			fileExtension = record.readUTF8String();

			// Read DLL name:
			dllName = record.readUTF8String();

		} catch (IOException e) {
			return false;
		}

		// Reached only after all four fields were read. Nothing is added to the message.
		return init(message);
	}
	/**
	 * Initializes the object in the given <code>ServerMessage</code> object.
	 * @param message A <code>ServerMessage</code> being initialized.
	 * @return Always true.
	 */
	public boolean init(ServerMessage message) {
		return true;
	}
}
