package com.torvevia.priterio.viewer.core;

import java.io.IOException;

/**
 * <code>EMCookieInfoHeader</code> is used to initialize the number of
 * EMCookieInfo objects that follow this message.
 */

public class EMCookieInfoHeader extends EM_Object {

	private int nCookies;

	/**
	 * Initializes the object and its progeny from the given {@link com.torvevia.priterio.viewer.core.TSLVRecord}object.
	 * @param record A {@link com.torvevia.priterio.viewer.core.TSLVRecord}being read.
	 * @param message A {@link com.torvevia.priterio.viewer.core.ServerMessage}being initialized.
	 * @return True if the object and its progeny were initialized; false if a read error occured (most likely due to corrupt data).
	 */
	public boolean init(TSLVRecord record, ServerMessage message) {
		// The count is read as a signed short. A read error leaves nCookies unchanged and the
		// record is reported as not initialized.
		try {
			// Read number of cookies:
			nCookies = record.readShort();
		} catch (IOException e) {
			return false;
		}
		// Reached only after a successful read. The message itself receives nothing from this
		// header.
		return init(message);
	}

	/**
	 * Initializes the {@link com.torvevia.priterio.viewer.core.ServerMessage}object.
	 * @param message A {@link com.torvevia.priterio.viewer.core.ServerMessage}being initialized.
	 * @return Always true.
	 */
	public boolean init(ServerMessage message) {
		return true;
	}
}
