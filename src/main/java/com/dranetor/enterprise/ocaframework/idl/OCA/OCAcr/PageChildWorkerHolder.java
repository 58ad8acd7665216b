/*
 * Lets a PageChildWorker reference travel as an out or inout parameter through its public value
 * field. _read overwrites value from the stream, _write marshals the current value, and _type
 * returns the type code, each through PageChildWorkerHelper. PageChildPOA returns workers directly
 * rather than through this holder.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

/**
 *	Holder for interface <code>OCA::OCAcr::PageChildWorker</code>
 *	
 */
//PageChildWorker
public final class PageChildWorkerHolder implements Streamable
{
	//	data
	public PageChildWorker value;

	public PageChildWorkerHolder()
	{
		;
	}

	public PageChildWorkerHolder(PageChildWorker initialValue)
	{
		value = initialValue;
	}

	public void _read(InputStream inputStream)
	{
		value = PageChildWorkerHelper.read(inputStream);
	}

	public void _write(OutputStream outputStream)
	{
		PageChildWorkerHelper.write(outputStream, value);
	}

	public TypeCode _type()
	{
		return PageChildWorkerHelper.type();
	}
}
