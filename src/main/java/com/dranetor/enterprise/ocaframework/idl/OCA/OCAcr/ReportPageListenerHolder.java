/*
 * Streamable container that carries a ReportPageListener reference as an out or inout argument,
 * reading and writing it through ReportPageListenerHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class ReportPageListenerHolder implements Streamable
{
	/**
	 * Starts null unless given in the constructor; _read replaces it and _write sends whatever it
	 * holds.
	 */
	public ReportPageListener value = null;

	public ReportPageListenerHolder()
	{
	}

	public ReportPageListenerHolder(ReportPageListener initialValue)
	{
		value = initialValue;
	}

	public void _read(InputStream i)
	{
		value = ReportPageListenerHelper.read(i);
	}

	public void _write(OutputStream o)
	{
		ReportPageListenerHelper.write(o, value);
	}

	public TypeCode _type()
	{
		return ReportPageListenerHelper.type();
	}

}
