/*
 * Boxes one AuditDetailEx2 so it can travel as an out or inout parameter through the Streamable
 * interface, handing all encoding, decoding and type lookup to AuditDetailEx2Helper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

/**
 * A holder class for OCAAudit::AuditDetailEx2. See the IDL file for a description
 */
public final class AuditDetailEx2Holder implements Streamable {
	/**
	 * Null after the no-argument constructor until a caller assigns it or _read replaces it with
	 * the decoded struct.
	 */
	public AuditDetailEx2 value;
	public AuditDetailEx2Holder() {
	}
	public AuditDetailEx2Holder(final AuditDetailEx2 v) {
		value = v;
	}
	public void _read(final InputStream in) {
		value = AuditDetailEx2Helper.read(in);
	}
	public void _write(final OutputStream out) {
		AuditDetailEx2Helper.write(out, value);
	}
	public TypeCode _type() {
		return AuditDetailEx2Helper.type();
	}
}
