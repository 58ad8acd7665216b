package com.torvevia.priterio.viewer.core;

import com.dranetor.Utilities.EncoderDecoder;

import java.io.IOException;
import java.util.Locale;
import java.util.Vector;

/**
 * <code>EMCMSLogonInfo</code> specifies and initialized the CMS logon
 * request provided by the server.
 */

public class EMCMSLogonInfo extends EM_Object {
	private static final String cmsNameTag = "apsname";
	private static final String authenticationTypeTag = "apsauthtype";
	private static final String userNameTag = "apsuser";
	private static final String passwordTag = "apspassword";

	/**
	 * Matches by prefix, ignoring case, so "APSUser" and "apsuser0" both count as CMS logon
	 * parameters.
	 */
	public static boolean isOneOf(String infoObject) {
		infoObject = infoObject.toLowerCase(Locale.ENGLISH);
		return infoObject.startsWith(cmsNameTag) || infoObject.startsWith(authenticationTypeTag)
				|| infoObject.startsWith(userNameTag) || infoObject.startsWith(passwordTag);
	}

	/**
	 * Set to true by a server record or by needsInfo(true). A logon built only from parameters
	 * keeps false.
	 */
	private boolean needsInput;
	private String cmsName = "";
	/**
	 * Index into authenticationTypes. It must be below the list size before getAuthenticationType
	 * or toString is called, because Vector.elementAt throws otherwise.
	 */
	private int curAuthenticationTypeN;
	private String userName = "";
	private String password = "";
	private Vector<EMAuthenticationType> authenticationTypes = new Vector<EMAuthenticationType>();

	public EMCMSLogonInfo() {}

	public boolean needsInfo() {
		return needsInput;
	}

	public void needsInfo(boolean needsInput_) {
		needsInput = needsInput_;
	}

	public String getCMSName() {
		return cmsName;
	}

	public void setCMSName(String cmsName_) {
		cmsName = cmsName_;
	}

	public EMAuthenticationType getAuthenticationType() {
		return authenticationTypes.elementAt(curAuthenticationTypeN);
	}

	public Vector getAuthenticationTypes() {
		return authenticationTypes;
	}

	public void setAuthenticationType(int authenticationTypeN) {
		curAuthenticationTypeN = authenticationTypeN;
	}

	/**
	 * Ids are compared ignoring case. An unknown id is appended as a new type and selected, so
	 * this never fails and never adds a duplicate id.
	 */
	public void setAuthenticationType(String authenticationTypeId) {
		int n = authenticationTypes.size();
		for (int i = 0; i < n; ++i) {
			EMAuthenticationType authenticationType = authenticationTypes.elementAt(i);
			if (authenticationType.getID().equalsIgnoreCase(authenticationTypeId)) {
				curAuthenticationTypeN = i;
				return;
			}
		}
		// n is the old size, which is exactly the index the appended type receives.
		curAuthenticationTypeN = n;
		authenticationTypes.addElement(new EMAuthenticationType(authenticationTypeId));
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName_) {
		userName = userName_;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password_) {
		password = password_;
	}
	
	public void setData (String paramName, String paramValue)
	{
		// Tags match by prefix, ignoring case. A name that matches no tag is silently ignored.
		paramName = paramName.toLowerCase(Locale.ENGLISH);
		if (paramName.startsWith (cmsNameTag))
			setCMSName (paramValue);
		else if (paramName.startsWith (authenticationTypeTag))
			setAuthenticationType (paramValue);
		else if (paramName.startsWith (userNameTag))
			setUserName (paramValue);
		else if (paramName.startsWith (passwordTag))
			setPassword (paramValue);
	}

	/**
	 * Initializes the object and its progeny from the given <code>TSLVRecord</code> object.
	 * @param record A <code>TSLVRecord</code> to read from.
	 * @param message A <code>ServerMessage</code> being initialized.
	 * @return True if the object and its progeny were initialized; false if a read error occurred (most likely due to corrupt data).
	 */
	public boolean init(TSLVRecord record, ServerMessage message) {
		message.updatePEVersionN(2048);

		// Set before reading, so a logon request from the server starts out needing input even if
		// a read below fails.
		needsInput = true;

		try {
			// Read CMS system (i.e. server) name.
			cmsName = record.readUTF8String();

			// Skip one byte, then read the index of the current authentication type.
			record.readUnsignedByte();
			// Stored as read, from 0 to 255, with no check against the current list of
			// authentication types.
			curAuthenticationTypeN = record.readUnsignedByte();

			// Read user name.
			userName = record.readUTF8String();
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
		message.addCMSLogonInfo(this);
		return true;
	}

	/**
	 * Adds the given <code>EMAuthenticationType</code> object to this logon information's authentication type list.
	 * @param authenticationType An <code>EMAuthenticationType</code> object being added.
	 */
	public void addAuthenticationType(EMAuthenticationType authenticationType) {
		authenticationTypes.addElement(authenticationType);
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
	 * Returns logon information of logon object as a string, with the user
	 * name and password encrypted using the given public key.
	 * @param key Public key used for encrypting the string.
	 * @return Encrypted/encoded logon information.
	 */
	public String toString(EMPublicKey key) {
		StringBuffer result = new StringBuffer();

		// The CMS name and the authentication type are optional in the output. The user name and
		// password are always written, even when empty.
		if (cmsName.length() > 0) {
			result.append(cmsNameTag).append('=').append(EncoderDecoder.encode(cmsName));
			result.append('&');
		}

		if (authenticationTypes.size() > 0) {
			result.append(authenticationTypeTag).append('=');
			result.append(EncoderDecoder.encode(getAuthenticationType().getID()));
			result.append('&');
		}

		result.append(userNameTag).append('=');
		// The encryptAndEncode result is encoded again before it is joined with '&'.
		result.append(EncoderDecoder.encode(EMPublicKey.encryptAndEncode(userName, key)));
		result.append('&');

		result.append(passwordTag).append('=');
		// The password is the last field, so no '&' follows it.
		result.append(EncoderDecoder.encode(EMPublicKey.encryptAndEncode(password, key)));

		return result.toString();
	}
}
