/*
 * Carries a BlockingReportSourceRepository reference in a public, mutable field so it can be
 * marshalled as an out or inout parameter. _read replaces value with what
 * BlockingReportSourceRepositoryHelper reads from the stream. _write sends the current value
 * through the same helper, and _type reports that helper's type code.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

/**
 *	Holder for interface <code>OCA::OCAcr::BlockingReportSourceRepository</code>
 *	
 */
//BlockingReportSourceRepository
public final class BlockingReportSourceRepositoryHolder implements Streamable
{
	//	data
	public BlockingReportSourceRepository value;

	public BlockingReportSourceRepositoryHolder()
	{
		;
	}

	public BlockingReportSourceRepositoryHolder(BlockingReportSourceRepository initialValue)
	{
		value = initialValue;
	}

	public void _read(InputStream inputStream)
	{
		value = BlockingReportSourceRepositoryHelper.read(inputStream);
	}

	public void _write(OutputStream outputStream)
	{
		BlockingReportSourceRepositoryHelper.write(outputStream, value);
	}

	public TypeCode _type()
	{
		return BlockingReportSourceRepositoryHelper.type();
	}
}
