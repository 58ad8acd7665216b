/*
 * Carries a DTSInformation reference through CORBA streams as an out or inout argument. _read and
 * _write forward to DTSInformationHelper, and _type reports that helper's type code.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa;

public final class DTSInformationHolder
	implements com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable
{
	public DTSInformation value;

	public DTSInformationHolder()
	{
	}
	public DTSInformationHolder(DTSInformation initialValue)
	{
		value = initialValue;
	}
	public void _read(com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream i)
	{
		// Replaces whatever reference was held before.
		value = DTSInformationHelper.read(i);
	}
	public void _write(com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream o)
	{
		DTSInformationHelper.write(o,value);
	}
	public com.dranetor.thirdparty.org.omg.CORBA.TypeCode _type()
	{
		return DTSInformationHelper.type();
	}
}
