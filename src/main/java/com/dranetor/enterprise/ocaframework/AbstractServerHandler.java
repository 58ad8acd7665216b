package com.dranetor.enterprise.ocaframework;

import com.dranetor.celib.properties.IDHelper;

/**
 * The properties that the framework keeps in the bag of a server beside those that the directory
 * found, and the values of its SERVER_VALID state.
 */
public abstract class AbstractServerHandler
{
	/**
	 * The APS (CMS) through which the server was found.
	 */
	public static final Integer APS_NAME = IDHelper.nameToID("APS_NAME");

	public static final Integer SERVER_NAME = IDHelper.nameToID("SI_NAME");

	/**
	 * Whether the server may be called; INVALID_FAILED once a call found it down.
	 */
	public static final Integer SERVER_VALID = IDHelper.nameToID("SERVER_VALID");

	public static final Integer INVALID_FAILED = Integer.valueOf(1);
}
