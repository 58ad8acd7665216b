/*
 * Streamable container that carries a ReportSourceEx reference as an out or inout argument, with
 * ReportSourceExHelper doing the reading, writing and type lookup.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class ReportSourceExHolder implements Streamable
{
	/**
	 * Null until set by the constructor or by _read.
	 */
	public ReportSourceEx value = null;

	public ReportSourceExHolder()
	{
	}

	public ReportSourceExHolder(ReportSourceEx initialValue)
	{
		value = initialValue;
	}

	public void _read(InputStream i)
	{
		value = ReportSourceExHelper.read(i);
	}

	public void _write(OutputStream o)
	{
		ReportSourceExHelper.write(o, value);
	}

	public TypeCode _type()
	{
		return ReportSourceExHelper.type();
	}

}
