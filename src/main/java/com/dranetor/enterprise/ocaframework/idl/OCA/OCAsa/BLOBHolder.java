/*
 * Wraps a char array so it can be passed as a CORBA out or inout argument, delegating reading,
 * writing and type lookup to BLOBHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa;

public final class BLOBHolder
	implements com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable
{
	/**
	 * Null until set by the constructor or by _read.
	 */
	public char[] value;

	public BLOBHolder()
	{
	}
	public BLOBHolder(char[] initialValue)
	{
		value = initialValue;
	}
	public void _read(com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream i)
	{
		value = BLOBHelper.read(i);
	}
	public void _write(com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream o)
	{
		BLOBHelper.write(o,value);
	}
	public com.dranetor.thirdparty.org.omg.CORBA.TypeCode _type()
	{
		return BLOBHelper.type();
	}
}
