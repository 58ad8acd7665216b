/*
 * Holder that carries one severity value through a CORBA stream as a Streamable, leaving encoding,
 * decoding and the type code to severityHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class severityHolder implements Streamable
{
	/**
	 * Public and mutable; the no-argument constructor leaves it null, and _read replaces it with
	 * the decoded value.
	 */
	public severity value;
	public severityHolder() { }
	public severityHolder(final severity initial) { value = initial; }
	public void _read(final InputStream in) { value = severityHelper.read(in); }
	public void _write(final OutputStream out) { severityHelper.write(out,value); }
	public TypeCode _type() { return severityHelper.type(); }
}
