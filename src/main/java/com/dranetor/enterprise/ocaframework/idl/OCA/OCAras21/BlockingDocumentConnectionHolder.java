/*
 * Streamable wrapper that carries a BlockingDocumentConnection reference as an out or inout value;
 * reading, writing and the type code all go through BlockingDocumentConnectionHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAras21;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class BlockingDocumentConnectionHolder implements Streamable {
	/**
	 * Null after the no-argument constructor until a caller or _read sets it; each _read replaces
	 * it.
	 */
	public BlockingDocumentConnection value;

	public BlockingDocumentConnectionHolder() {
	}

	public BlockingDocumentConnectionHolder(BlockingDocumentConnection _value) {
		this.value = _value;
	}

	@Override
	public void _read(InputStream in) {
		value = BlockingDocumentConnectionHelper.read(in);
	}

	@Override
	public void _write(OutputStream out) {
		BlockingDocumentConnectionHelper.write(out, value);
	}

	@Override
	public TypeCode _type() {
		return BlockingDocumentConnectionHelper.type();
	}

}
