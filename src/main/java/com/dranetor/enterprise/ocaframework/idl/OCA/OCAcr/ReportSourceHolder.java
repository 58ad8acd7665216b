/*
 * Streamable container that carries a ReportSource reference as an out or inout argument,
 * delegating reading, writing and type lookup to ReportSourceHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class ReportSourceHolder implements Streamable
{
	/**
	 * Null until the constructor or _read sets it.
	 */
	public ReportSource value = null;

	public ReportSourceHolder()
	{
	}

	public ReportSourceHolder(ReportSource initialValue)
	{
		value = initialValue;
	}

	public void _read(InputStream i)
	{
		value = ReportSourceHelper.read(i);
	}

	public void _write(OutputStream o)
	{
		ReportSourceHelper.write(o, value);
	}

	public TypeCode _type()
	{
		return ReportSourceHelper.type();
	}

}
