package com.torvevia.priterio.viewer.core;

import java.io.IOException;

/**
 * <code>EMBoolSearch</code> is used for finding on which page a specific section's bool
 * search string results are located.
 */

public class EMBoolSearch extends EM_Object {

	private int pageN;
	private int sectionN;

	/**
	 * Initializes the object and its progeny from the given <code>TSLVRecord</code> object.
	 * @param record A <code>TSLVRecord</code> to read from.
	 * @param message A <code>ServerMessage</code> being initialized.
	 * @return True if the object and its progeny were initialized; false if data
	 *         was corrupted.
	 */
	public boolean init(TSLVRecord record, ServerMessage message) {
		// Both values are read as shorts, in this order. If either read fails, the message's page
		// and section are left untouched.
		try {
			// Read page N:
			pageN = record.readShort();
			// Read section N:
			sectionN = record.readShort();
		} catch (IOException e) {
			return false;
		}
		// Reached only after both numbers were read, so the message never gets a page without its
		// section.
		return init(message);
	}

	/**
	 * Adds the page and section numbers to the given <code>ServerMessage</code> object.
	 * @param message A <code>ServerMessage</code> being initialized.
	 * @return Always true.
	 */
	public boolean init(ServerMessage message) {
		// Add page N and section N to the current viewing information.
		message.setPageN(pageN);
		message.setSectionN(sectionN);
		return true;
	}

}
