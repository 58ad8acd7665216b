/*
 * Carries a DTSReplyListener reference through CORBA streams as an out or inout argument. _read
 * and _write forward to DTSReplyListenerHelper, and _type returns that helper's type code.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa;

public final class DTSReplyListenerHolder
	implements com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable
{
	public DTSReplyListener value;

	public DTSReplyListenerHolder()
	{
	}
	public DTSReplyListenerHolder(DTSReplyListener initialValue)
	{
		value = initialValue;
	}
	public void _read(com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream i)
	{
		// Overwrites any previously held listener.
		value = DTSReplyListenerHelper.read(i);
	}
	public void _write(com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream o)
	{
		DTSReplyListenerHelper.write(o,value);
	}
	public com.dranetor.thirdparty.org.omg.CORBA.TypeCode _type()
	{
		return DTSReplyListenerHelper.type();
	}
}
