/*
 * Client-side proxy for DTSInformation, offering FetchInfo and free. Each call either marshals a
 * remote request and reads the reply, or calls the servant directly when the object is colocated.
 * Both paths sit in an endless loop: a RemarshalException sends the request again, and a null from
 * _servant_preinvoke goes round again and re-tests _is_local. In replies, user exceptions are
 * matched by repository id and rethrown as typed exceptions.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa.DTSInformationPackage.dts_information_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa.DTSInformationPackage.dts_information_abuseHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqNamesHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqPropertyHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.property;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

public class _DTSInformationStub
	extends com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl
	implements DTSInformation
{

	/**
	 * Repository ids returned by _ids.
	 */
	private static final String[] ids =
	{
		"IDL:img.seagatesoftware.com/OCA/OCAsa/DTSInformation:2.0",
	};
	public String[] _ids()
	{
		return ids;
	}

	/**
	 * Operations interface passed to _servant_preinvoke; on the local path the returned servant is
	 * cast to this type.
	 */
	public static final java.lang.Class _ob_opsClass = DTSInformationOperations.class;
	public property[] FetchInfo(String[] p1) throws dts_information_abuse
	{
		ServantObject so;
		for(;;)
		{
			if( !this._is_local())
			{
				com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream out = null;
				com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream in = null;
				try
				{
					// The true flag asks for a response, so _invoke waits for the reply stream.
					out = this._request("FetchInfo",true);
					SeqNamesHelper.write(out, p1);
					in = this._invoke(out);
					// The reply body is one property sequence, matching what the server handler
					// writes.
					property _result[] = SeqPropertyHelper.read(in);
					return _result;
				}
				catch(com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException ex)
				{
					// The ORB asked for the request to be sent again; the loop restarts and checks
					// locality afresh.
					continue;
				}
				catch( com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException ex)
				{
					String id = ex.getId();
					in = ex.getInputStream();
					// dts_information_abuse is the only user exception declared for FetchInfo; any
					// other id becomes UNKNOWN with the id in its message.
					if(id.equals( dts_information_abuseHelper.id()))
						throw dts_information_abuseHelper.read(in);
					throw new com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + id);
				}
				finally
				{
					// Runs on every exit from the try, including the return and both rethrows.
					this._releaseReply(in);
				}
			} // not local
			// Local path: a null result leaves so unset, so the loop repeats instead of breaking.
			so = this._servant_preinvoke("FetchInfo",_ob_opsClass);
			if( so != null) break;
		}
		DTSInformationOperations _self =(DTSInformationOperations) so.servant;
		try
		{
			return _self.FetchInfo(p1);
		}
		finally
		{
			// Pairs each successful preinvoke with a postinvoke, even when FetchInfo throws.
			this._servant_postinvoke(so);
		}
	}
	public void free()
	{
		ServantObject so;
		for(;;)
		{
			if( !this._is_local())
			{
				com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream out = null;
				com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream in = null;
				try
				{
					out = this._request("free",true);
					in = this._invoke(out);
					// free returns no result, so the reply stream is only released by the finally
					// block.
					return;
				}
				catch(com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException ex)
				{
					continue;
				}
				catch( com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException ex)
				{
					String id = ex.getId();
					in = ex.getInputStream();
					// free declares no user exceptions, so any application exception id is
					// reported as UNKNOWN.
					throw new com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + id);
				}
				finally
				{
					this._releaseReply(in);
				}
			} // not local
			so = this._servant_preinvoke("free",_ob_opsClass);
			if( so != null) break;
		}
		DTSInformationOperations _self =(DTSInformationOperations) so.servant;
		try
		{
			_self.free();
		}
		finally
		{
			// Always runs after a successful preinvoke, whether or not the servant's free throws.
			this._servant_postinvoke(so);
		}
	}
}
