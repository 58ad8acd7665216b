/*
 * Streamable container that carries a ReportSourceRepository reference as an out or inout
 * argument, with ReportSourceRepositoryHelper doing the reading, writing and type lookup.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class ReportSourceRepositoryHolder implements Streamable
{
	/**
	 * Null until given to the constructor or replaced by _read; _write sends it as it stands.
	 */
	public ReportSourceRepository value = null;

	public ReportSourceRepositoryHolder()
	{
	}

	public ReportSourceRepositoryHolder(ReportSourceRepository initialValue)
	{
		value = initialValue;
	}

	public void _read(InputStream i)
	{
		value = ReportSourceRepositoryHelper.read(i);
	}

	public void _write(OutputStream o)
	{
		ReportSourceRepositoryHelper.write(o, value);
	}

	public TypeCode _type()
	{
		return ReportSourceRepositoryHelper.type();
	}

}
