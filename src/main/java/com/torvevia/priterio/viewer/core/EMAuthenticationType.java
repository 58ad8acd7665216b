package com.torvevia.priterio.viewer.core;

import java.io.IOException;

/**
 * <code>EMAuthenticationType</code> specifies and initialized
 * authentication requests provided by the server.
 */

public class EMAuthenticationType extends EM_Object {

	private String id;
	private String description;

	/**
	 * Constructs an empty authentication type.
	 */
	public EMAuthenticationType() {
	}
	
	/**
	 * With only an id, the description falls back to the id, so getDescription is not null for
	 * objects built this way.
	 */
	public EMAuthenticationType(String id_) {id = id_; description = id;}
	

	/**
	 * @return The identification for this authentication method.
	 */
	public String getID() {return id;}

	/**
	 * @return The description of the authentication method.
	 */
	public String getDescription() {return description;}

	/**
	 * Initializes the object and its progeny from the given
	 * <code>TSLVRecord</code> object.
	 * @param record A <code>TSLVRecord</code> to read from
	 * @param message A <code>ServerMessage</code> being initialized
	 * @return true if the object and its progeny were initialized; false if
	 *         a read error occured (most likely due to corrupt data)
	 */
	public boolean init(TSLVRecord record, ServerMessage message) {

		// This runs before the fields are read, so the message is updated even if a read below
		// fails.
		message.updatePEVersionN(2048);

		try {
			// Read identification:
			id = record.readUTF8String();

			// Read description:
			description = record.readUTF8String();

		} catch (IOException e) {
			return false;
		}

		// A failed read returns before this point, so a partly read type is never attached to the
		// current CMS logon info.
		return init(message);
	}

	/**
	 * Initializes the object in the given <code>ServerMessage</code> object.
	 * @param message A <code>ServerMessage</code> being initialized.
	 * @return Always true.
	 */
	public boolean init(ServerMessage message) {
		// Add this authentication type to the current logon information:
		message.getCurCMSLogonInfo().addAuthenticationType(this);
		return true;
	}
}
