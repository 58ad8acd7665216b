/*
 * Boxes one AuditDetail so it can travel as an out or inout parameter through the Streamable
 * interface, handing all encoding, decoding and type lookup to AuditDetailHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

/**
 * A holder class for OCAAudit::AuditDetail. See the IDL file for a description
 */
public final class AuditDetailHolder implements Streamable {
	/**
	 * Null after the no-argument constructor until a caller assigns it or _read replaces it with
	 * the decoded struct.
	 */
	public AuditDetail value;
	public AuditDetailHolder() {
	}
	public AuditDetailHolder(final AuditDetail v) {
		value = v;
	}
	public void _read(final InputStream in) {
		value = AuditDetailHelper.read(in);
	}
	public void _write(final OutputStream out) {
		AuditDetailHelper.write(out, value);
	}
	public TypeCode _type() {
		return AuditDetailHelper.type();
	}
}
