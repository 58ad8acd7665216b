/*
 * Boxes an AuditEx2 object reference so it can travel as an out or inout parameter through the
 * Streamable interface, with AuditEx2Helper doing the reading, writing and type lookup.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

/**
 * A holder class for OCAAudit::AuditEx2. See the IDL file for a description
 */
public final class AuditEx2Holder implements Streamable {
	/**
	 * Null after the no-argument constructor; _read overwrites it with the reference decoded from
	 * the stream.
	 */
	public AuditEx2 value;
	public AuditEx2Holder() {
	}
	public AuditEx2Holder(final AuditEx2 v) {
		value = v;
	}
	public void _read(final InputStream in) {
		value = AuditEx2Helper.read(in);
	}
	public void _write(final OutputStream out) {
		AuditEx2Helper.write(out, value);
	}
	public TypeCode _type() {
		return AuditEx2Helper.type();
	}
}
