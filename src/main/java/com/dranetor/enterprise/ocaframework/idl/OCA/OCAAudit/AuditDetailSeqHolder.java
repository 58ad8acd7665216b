/*
 * Boxes an AuditDetailSeq sequence, held as a Java array of AuditDetail, so it can travel as an
 * out or inout parameter; AuditDetailSeqHelper does the marshalling and supplies the TypeCode.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

/**
 * A holder class for OCAAudit::AuditDetailSeq. See the IDL file for a description
 */
public final class AuditDetailSeqHolder implements Streamable {
	/**
	 * _read replaces this reference with the array the helper returns instead of filling the old
	 * one; it stays null until set.
	 */
	public AuditDetail value[];
	public AuditDetailSeqHolder() {
	}
	public AuditDetailSeqHolder(final AuditDetail[] v) {
		value = v;
	}
	public void _read(final InputStream in) {
		value = AuditDetailSeqHelper.read(in);
	}
	public void _write(final OutputStream out) {
		AuditDetailSeqHelper.write(out, value);
	}
	public TypeCode _type() {
		return AuditDetailSeqHelper.type();
	}
}
