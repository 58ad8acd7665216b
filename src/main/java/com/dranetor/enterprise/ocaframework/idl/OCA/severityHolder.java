/*
 * Boxes one OCA severity value so it can travel as an out or inout parameter through the
 * Streamable interface, with severityHelper handling the encoding and the TypeCode.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

/**
 * A holder class for OCA::severity. See the IDL file for a description
 */
public final class severityHolder implements Streamable {
	/**
	 * Null after the no-argument constructor until a caller assigns it or _read replaces it with a
	 * decoded value.
	 */
	public severity value;
	public severityHolder() {
	}
	public severityHolder(final severity v) {
		value = v;
	}
	public void _read(final InputStream in) {
		value = severityHelper.read(in);
	}
	public void _write(final OutputStream out) {
		severityHelper.write(out, value);
	}
	public TypeCode _type() {
		return severityHelper.type();
	}
}
