package com.torvevia.priterio.viewer.core;

import com.dranetor.Utilities.EncoderDecoder;
import com.dranetor.Utilities.EscStringTokenizer;
import com.dranetor.Utilities.StringUtil;

import java.io.IOException;
import java.util.Locale;

/**
 * <code>EMLogonInfo</code> specifies and initialized preferred logon
 * request provided by the server. If the server does not require logon for a
 * given type, the field <code>needsInfo</code> should be set to false.
 */

public class EMLogonInfo extends EM_Object {
	private static final String userIDTag = "user";
	private static final String passwordTag = "password";
	private static final String serverSeparator = "-";
	private static final String databaseSeparator = ".";
	private static final String subreportSeparator = "@";

	/**
	 * Prefix test ignoring case, covering both "user3" and "password-srv.db" forms.
	 */
	public static boolean isOneOf(String infoObject) {
		infoObject = infoObject.toLowerCase(Locale.ENGLISH);
		return infoObject.startsWith(userIDTag) || infoObject.startsWith(passwordTag);
	}

	/**
	 * Parses the digits after the tag, e.g. "user3" gives 3 and "Password12" gives 12. Non-numeric
	 * text after the tag, or a name with neither tag, gives -1.
	 */
	private static int getObjectIndex(String infoObject) {
		String lcInfoObject = infoObject.toLowerCase(Locale.ENGLISH);
		try {
			return lcInfoObject.startsWith(userIDTag) ? Integer.parseInt(infoObject.substring(userIDTag.length())) : lcInfoObject
					.startsWith(passwordTag) ? Integer.parseInt(infoObject.substring(passwordTag.length())) : -1;
		} catch (NumberFormatException e) {
			return -1;
		}
	}


	private boolean needsInfo;
	private String serverName = "";
	private String databaseName = "";
	private String subreportName = "";
	private String userID = "";
	private String password = "";
	private int index = -1;
	private String olapCubeName = "";
	private String olapConnectionString = "";


	/**
	 * Constructs an empty logon info.
	 */
	public EMLogonInfo() {
		needsInfo = false;
	}

	/**
	 * Constructs a two-field logon info from the given parameter name and its
	 * value.
	 * @param paramName The name of the information to update.
	 * @param paramValue The value for the given name.
	 */
	public EMLogonInfo(String paramName, String paramValue) {
		// setData resets server, database, subreport and index before parsing. needsInfo is left
		// false.
		setData(paramName, paramValue);
	}


	/**
	 * Null arguments become "", so the length checks in toString and isSubreportInfo always see a
	 * string.
	 */
	public EMLogonInfo(String serverName_, String databaseName_, String subreportName_, String userID_) {
		if ((serverName = serverName_) == null)
			serverName = "";
		if ((databaseName = databaseName_) == null)
			databaseName = "";
		if ((subreportName = subreportName_) == null)
			subreportName = "";
		if ((userID = userID_) == null)
			userID = "";

		needsInfo = true;
	}

	public boolean needsInfo() {
		return needsInfo;
	}

	public void needsInfo(boolean needsInfo_) {
		needsInfo = needsInfo_;
	}

	public String getServerName() {
		return serverName;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID_) {
		userID = userID_;
	}

	/**
	 * @return The user's password.
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password_ The user's password.
	 */
	public void setPassword(String password_) {
		password = password_;
	}

	/**
	 * @return The name of the subreport for which this logon information is
	 *         specified; returns the empty string if the information is for
	 *         the main report.
	 */
	public String getSubreportName() {
		return subreportName;
	}

	/**
	 * @return True if this logon information is for a subreport; false if it is
	 *         for the main report.
	 */
	public boolean isSubreportInfo() {
		return (subreportName.length() > 0);
	}

	/**
	 * @return The index of this logon information in the database table of
	 *         information for the main and all subreports. Values read from
	 *         the server are from 0 to 255; returns -1 if no index is known.
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * Updates the EMLogonInfo object with the UI-specific information.
	 * @param paramName The name of the information to update.
	 * @param paramValue The value for the given name.
	 */
	private void setData(String paramName, String paramValue) {
		// Every call starts from a blank location. Parts absent from paramName stay empty, and
		// index stays -1.
		serverName = databaseName = subreportName = "";
		index = -1;
		// A '-' marks the server form, e.g. "user-srv.db@sub". Without it, the form is "user3@sub"
		// and the number is the index.
		int separatorIndex = paramName.indexOf(serverSeparator);
		if (separatorIndex < 0) // No database-type information
		{
			EscStringTokenizer tokenizer = new EscStringTokenizer(paramName, subreportSeparator);
			if (tokenizer.hasMoreTokens()) {
				paramName = tokenizer.nextToken();
				// The text after the first '@' token is the subreport name. paramName is cut to
				// the part before it, so the index comes from "password2" in "password2@Sub".
				subreportName = StringUtil.unescapeChars(tokenizer.restOfString());
			}

			// Gives -1 when no number follows the tag.
			index = getObjectIndex(paramName);
		} else {
			// Only the text after the first '-' is split. The tag before it stays in paramName for
			// the credential test below.
			EscStringTokenizer tokenizer = new EscStringTokenizer(paramName.substring(separatorIndex + 1), databaseSeparator);

			if (tokenizer.hasMoreTokens()) {
				serverName = StringUtil.unescapeChars(tokenizer.nextToken());
				if (tokenizer.hasMoreTokens()) {
					// The remainder after the server is split on '@': database first, then
					// subreport. A server with no '.' leaves database and subreport empty.
					tokenizer = new EscStringTokenizer(tokenizer.restOfString(), subreportSeparator);
					if (tokenizer.hasMoreTokens()) {
						databaseName = StringUtil.unescapeChars(tokenizer.nextToken());
						subreportName = StringUtil.unescapeChars(tokenizer.restOfString());
					}
				}

			}

		}

		// The tag test uses the whole name, so "user-srv.db" sets userID. A name matching neither
		// tag changes no credential but still resets the location.
		paramName = paramName.toLowerCase(Locale.ENGLISH);
		if (paramName.startsWith(userIDTag))
			userID = paramValue;
		else if (paramName.startsWith(passwordTag))
			password = paramValue;
	}

	/**
	 * Initializes the object and its progeny from the given <code>TSLVRecord</code> object.
	 * @param record A <code>TSLVRecord</code> to read from.
	 * @param message A <code>ServerMessage</code> being initialized.
	 * @return True if the object and its progeny were initialized; false if a read error occurred (most likely due to corrupt data).
	 */
	public boolean init(TSLVRecord record, ServerMessage message) {
		try {
			// Read logon necessity flag:
			needsInfo = record.readBoolean();

			// Read server name:
			serverName = record.readUTF8String();

			// Read database name:
			databaseName = record.readUTF8String();

			// User ID and password are not read from the record:
			userID = "";
			// Credentials never come from the server record. They must be supplied through the
			// setters or the parameter constructor.
			password = "";

			// Read subreport name:
			subreportName = record.readUTF8String();

			// Read the index:
			index = record.readUnsignedByte();

			// Read OLAP data access information, if present:
			try {
				// The OLAP strings are optional at the end of the record. Failing to read them is
				// not an error; it only leaves both empty.
				olapCubeName = record.readUTF8String();
				olapConnectionString = record.readUTF8String();
				// Updated only when both OLAP strings were read.
				message.updatePEVersionN(1793);
			} catch (IOException e) {
				olapCubeName = "";
				olapConnectionString = "";
			}

		} catch (IOException e) {
			return false;
		}
		return init(message);
	}

	/**
	 * Initializes the object in the given <code>ServerMessage</code> object.
	 * @param message A <code>ServerMessage</code> being initialized.
	 * @return Always true.
	 */
	public boolean init(ServerMessage message) {
		// Add this logon request to the current list:
		message.addLogonInfo(this);

		return true;
	}

	/**
	 * Returns logon information of logon object as a string, without a
	 * public key for encryption.
	 * @return Encoded logon information.
	 */
	public String toString() {
		return toString(null);
	}

	/**
	 * Returns logon information of logon object as a string, with the user ID
	 * and password encrypted using the given public key.
	 * @param key Public key used for encrypting the string.
	 * @return Encrypted/encoded logon information.
	 */
	public String toString(EMPublicKey key) {
		StringBuffer databaseID = new StringBuffer();

		// With a server name, the location is "-server.database"; otherwise it is the numeric
		// index. For example, index 2 with subreport "Sub" gives "2@Sub".
		if (serverName.length() > 0) {
			databaseID.append(serverSeparator);
			// The server escapes '.' and '@', and the database escapes '@', so setData can split
			// the same string back into its parts.
			databaseID.append(StringUtil.escapeChars(serverName, databaseSeparator + subreportSeparator));
			databaseID.append(databaseSeparator);
			databaseID.append(StringUtil.escapeChars(databaseName, subreportSeparator));
		} else
			databaseID.append(index);

		if (subreportName.length() > 0)
			databaseID.append(subreportSeparator).append(StringUtil.escapeChars(subreportName, ""));

		// The location is encoded once and shared by the user and password keys.
		String encodedDatabaseID = EncoderDecoder.encode(databaseID.toString());

		StringBuffer s = new StringBuffer();

		// The key is the tag followed directly by the location, e.g. "user2" and "password2",
		// which is what getObjectIndex parses back.
		s.append(userIDTag).append(encodedDatabaseID).append('=');
		s.append(EncoderDecoder.encode(EMPublicKey.encryptAndEncode(userID, key)));
		s.append('&');

		s.append(passwordTag).append(encodedDatabaseID).append('=');
		s.append(EncoderDecoder.encode(EMPublicKey.encryptAndEncode(password, key)));

		return s.toString();
	}
}
