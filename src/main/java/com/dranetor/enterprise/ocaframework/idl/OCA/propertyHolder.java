/*
 * Boxes one OCA property value so it can travel as an out or inout parameter through the
 * Streamable interface, with propertyHelper handling the encoding and the TypeCode.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

/**
 * A holder class for OCA::property. See the IDL file for a description
 */
public final class propertyHolder implements Streamable {
	/**
	 * Null after the no-argument constructor until a caller assigns it or _read replaces it with a
	 * decoded value.
	 */
	public property value;
	public propertyHolder() {
	}
	public propertyHolder(final property v) {
		value = v;
	}
	public void _read(final InputStream in) {
		value = propertyHelper.read(in);
	}
	public void _write(final OutputStream out) {
		propertyHelper.write(out, value);
	}
	public TypeCode _type() {
		return propertyHelper.type();
	}
}
