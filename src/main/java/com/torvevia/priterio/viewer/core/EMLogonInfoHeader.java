package com.torvevia.priterio.viewer.core;

import java.io.IOException;

/**
 * <code>EMLogonInfoHeader</code> is used for initializing the number of
 * <code>EMLogonInfo</code> objects that follow this message.
 */

public class EMLogonInfoHeader extends EM_Object {

	private int nLogons;

	/**
	 * Initializes the object and its progeny from the given {@link com.torvevia.priterio.viewer.core.TSLVRecord}object.
	 * @param record A {@link com.torvevia.priterio.viewer.core.TSLVRecord}being read.
	 * @param message A {@link com.torvevia.priterio.viewer.core.ServerMessage}being initialized.
	 * @return True if the object and its progeny were initialized; false if a read error occured (most likely due to corrupt data).
	 */
	public boolean init(TSLVRecord record, ServerMessage message) {
		// The count is read as a signed short. A read error leaves nLogons unchanged and returns
		// false.
		try {
			// Read number of logons:
			nLogons = record.readShort();
		} catch (IOException e) {
			return false;
		}
		// Reached only after a successful read. The message receives nothing from this header.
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
