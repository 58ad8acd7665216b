/*
 * Boxes an AuditDetailSeqEx2 sequence, held as a Java array of AuditDetailEx2, so it can travel as
 * an out or inout parameter; AuditDetailSeqEx2Helper does the marshalling and supplies the
 * TypeCode.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

/**
 * A holder class for OCAAudit::AuditDetailSeqEx2. See the IDL file for a description
 */
public final class AuditDetailSeqEx2Holder implements Streamable {
	/**
	 * _read replaces this reference with the array the helper returns instead of filling the old
	 * one; it stays null until set.
	 */
	public AuditDetailEx2 value[];
	public AuditDetailSeqEx2Holder() {
	}
	public AuditDetailSeqEx2Holder(final AuditDetailEx2[] v) {
		value = v;
	}
	public void _read(final InputStream in) {
		value = AuditDetailSeqEx2Helper.read(in);
	}
	public void _write(final OutputStream out) {
		AuditDetailSeqEx2Helper.write(out, value);
	}
	public TypeCode _type() {
		return AuditDetailSeqEx2Helper.type();
	}
}
