/*
 * Holder that carries one file_write_mode through a CORBA stream as a Streamable, leaving reading,
 * writing and the type code to file_write_modeHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class file_write_modeHolder implements Streamable
{
	/**
	 * Null after the no-argument constructor; _read overwrites it, and _write sends whatever it
	 * holds when called.
	 */
	public file_write_mode value;
	public file_write_modeHolder() { }
	public file_write_modeHolder(final file_write_mode initial) { value = initial; }
	public void _read(final InputStream in) { value = file_write_modeHelper.read(in); }
	public void _write(final OutputStream out) { file_write_modeHelper.write(out,value); }
	public TypeCode _type() { return file_write_modeHelper.type(); }
}
