/*
 * Holds a single dts_request_abuse value behind the CORBA Streamable interface, which lets the
 * exception travel as an out or inout argument. Every stream operation and the type code are
 * passed on to dts_request_abuseHelper, so the mutable value field is the only state.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa.DTSRequestPackage;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;


public final class dts_request_abuseHolder implements Streamable
{
	//  -----------------------------------------------------
	//  Instance Variables
	//  -----------------------------------------------------

	public com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa.DTSRequestPackage.dts_request_abuse value;
	//  -----------------------------------------------------
	//  Constructors
	//  -----------------------------------------------------

	public dts_request_abuseHolder () {}

	/**
	 * Keeps the given reference as it is; the empty constructor leaves value null until _read or
	 * an assignment sets it.
	 */
	public dts_request_abuseHolder (final dts_request_abuse _t)
	{
		value = _t;
	}

	//  -----------------------------------------------------
	//  Methods for Streamable interface
	//  -----------------------------------------------------

	@Override
	public void _read (final InputStream in)
	{
		// Overwrites value with a freshly decoded object read through the helper.
		value = com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa.DTSRequestPackage.dts_request_abuseHelper.read (in);
	}

	@Override
	public void _write (final OutputStream out)
	{
		// Marshals the current value through the helper, so callers must set value before writing.
		com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa.DTSRequestPackage.dts_request_abuseHelper.write (out, value);
	}

	@Override
	public TypeCode _type ()
	{
		return com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa.DTSRequestPackage.dts_request_abuseHelper.type ();
	}

} // class dts_request_abuseHolder
