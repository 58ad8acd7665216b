package com.torvevia.priterio.viewer.core;

import com.dranetor.Utilities.EncoderDecoder;

import java.io.IOException;

/**
 * <code>EMCookieInfo</code> specifies and initialized cookie information
 * provided by the server. Cookies are used by Web browsers to maintain state
 * between user interactions; if the server requires cookies for maintaining
 * state between page requests, they will be defined with an
 * <code>EMCookieInfo</code> object for this client.
 */

public class EMCookieInfo extends EM_Object {

	/**
	 * CookieInfoTable.update calls getCookieName and getCookieValue().length(), so an object built
	 * with the empty constructor must be initialized first.
	 */
	private String cookieName;
	private String cookieValue;

	/**
	 * Constructs an empty cookie info.
	 */
	public EMCookieInfo() {
	}

	public EMCookieInfo(String cookieName_, String cookieValue_) {
		cookieName = cookieName_;
		cookieValue = cookieValue_;
	}

	/**
	 * @return The cookie name.
	 */
	public String getCookieName() {
		return  cookieName;
	}

	/**
	 * @return The cookie value.
	 */
	public String getCookieValue() {
		return  cookieValue;
	}

	/**
	 * Initializes the object and its progeny from the given {@link com.torvevia.priterio.viewer.core.TSLVRecord}object.
	 * @param record A {@link com.torvevia.priterio.viewer.core.TSLVRecord}to read from.
	 * @param message A {@link com.torvevia.priterio.viewer.core.ServerMessage}being initialized.
	 * @return True if the cookie info was initialized; false if a read error occurred (most likely due to corrupt data).
	 */
	public boolean init(TSLVRecord record, ServerMessage message) {
		try {
			// Read cookie name and value:
			cookieName = record.readUTF8String();
			// An empty value is kept here; CookieInfoTable treats it as a request to remove the
			// cookie.
			cookieValue = record.readUTF8String();
		} catch (IOException e) {
			return false;
		}
		// Only a cookie whose name and value were both read is added to the message.
		return init(message);
	}

	/**
	 * Initializes the {@link com.torvevia.priterio.viewer.core.ServerMessage}object.
	 * @param message A {@link com.torvevia.priterio.viewer.core.ServerMessage}being initialized.
	 * @return Always true.
	 */
	public boolean init(ServerMessage message) {
		// Add this cookie to the current list.
		message.addCookieInfo(this);
		return true;
	}

	public String toString() {
		// Only the value is encoded; the name is written unchanged.
		return  cookieName + "=" + EncoderDecoder.encode(cookieValue);
	}
}
