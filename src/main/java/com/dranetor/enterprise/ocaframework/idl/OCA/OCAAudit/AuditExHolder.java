/*
 * Boxes an AuditEx object reference so it can travel as an out or inout parameter through the
 * Streamable interface, with AuditExHelper doing the reading, writing and type lookup.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

/**
 * A holder class for OCAAudit::AuditEx. See the IDL file for a description
 */
public final class AuditExHolder implements Streamable {
	/**
	 * Null after the no-argument constructor; _read overwrites it with the reference decoded from
	 * the stream.
	 */
	public AuditEx value;
	public AuditExHolder() {
	}
	public AuditExHolder(final AuditEx v) {
		value = v;
	}
	public void _read(final InputStream in) {
		value = AuditExHelper.read(in);
	}
	public void _write(final OutputStream out) {
		AuditExHelper.write(out, value);
	}
	public TypeCode _type() {
		return AuditExHelper.type();
	}
}
