/*
 * Streamable wrapper that carries a BlockingDocumentConnectionRepository reference through
 * holder-based parameters; marshalling and the type code are delegated to
 * BlockingDocumentConnectionRepositoryHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAras21;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class BlockingDocumentConnectionRepositoryHolder implements Streamable {
	/**
	 * Null after the no-argument constructor; each _read overwrites it, and _write sends it as it
	 * stands.
	 */
	public BlockingDocumentConnectionRepository value;

	public BlockingDocumentConnectionRepositoryHolder() {
	}

	public BlockingDocumentConnectionRepositoryHolder(BlockingDocumentConnectionRepository _value) {
		this.value = _value;
	}

	@Override
	public void _read(InputStream in) {
		value = BlockingDocumentConnectionRepositoryHelper.read(in);
	}

	@Override
	public void _write(OutputStream out) {
		BlockingDocumentConnectionRepositoryHelper.write(out, value);
	}

	@Override
	public TypeCode _type() {
		return BlockingDocumentConnectionRepositoryHelper.type();
	}

}
