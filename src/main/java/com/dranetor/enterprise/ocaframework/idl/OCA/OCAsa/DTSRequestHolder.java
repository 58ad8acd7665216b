/*
 * Carries a DTSRequest reference through CORBA streams as an out or inout argument. Reading,
 * writing and the type code all come from DTSRequestHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa;

public final class DTSRequestHolder
	implements com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable
{
	public DTSRequest value;

	public DTSRequestHolder()
	{
	}
	public DTSRequestHolder(DTSRequest initialValue)
	{
		value = initialValue;
	}
	public void _read(com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream i)
	{
		// Replaces any reference held before.
		value = DTSRequestHelper.read(i);
	}
	public void _write(com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream o)
	{
		DTSRequestHelper.write(o,value);
	}
	public com.dranetor.thirdparty.org.omg.CORBA.TypeCode _type()
	{
		return DTSRequestHelper.type();
	}
}
