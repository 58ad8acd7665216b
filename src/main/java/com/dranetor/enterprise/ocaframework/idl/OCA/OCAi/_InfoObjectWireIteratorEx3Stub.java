/*
 * Client-side proxy for InfoObjectWireIteratorEx3 that also answers to the base
 * InfoObjectWireIterator interface, letting callers pull query results in batches. Batch methods
 * send their inputs, then read the return value followed by the out parameters in a fixed order,
 * storing each out value in a holder supplied by the caller. Like the listener stub, each call
 * loops between a remote path through _request, _invoke and _releaseReply and a local path that
 * calls the servant between _servant_preinvoke and _servant_postinvoke. RemarshalException and a
 * missing local servant both send control back round the loop, and an oca_abuse reply is rethrown
 * while other user exceptions become UNKNOWN.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper;
import com.dranetor.thirdparty.org.omg.CORBA.BooleanHolder;

public class _InfoObjectWireIteratorEx3Stub
	extends
		com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl
	implements
		InfoObjectWireIteratorEx3
{

	/**
	 * Derived interface first and then its base, so type checks through _ids accept this reference
	 * as either interface.
	 */
	private static final String _type_ids[] = { "IDL:OCA/OCAi/InfoObjectWireIteratorEx3:1.0", "IDL:OCA/OCAi/InfoObjectWireIterator:1.0" };

	public String[] _ids()
	{
		return _type_ids;
	}

	/**
	 * Class a local servant must implement before _servant_preinvoke hands it over; the casts in
	 * each method depend on it.
	 */
	public final static Class _ob_opsClass = InfoObjectWireIteratorEx3Operations.class;

	public int getNextBatchEx3(int maxObjects, InfoWireObjects3Holder objects, BooleanHolder moreDataAvailable)
			throws
				oca_abuse
	{
		// The RemarshalException handler below is empty, so control drops back here and the
		// request is rebuilt and resent.
		while (true)
		{
			if (!_is_local())
			{
				com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream _is = null;
				try
				{
					com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream _os = _request("getNextBatchEx3", true);
					// maxObjects is the only value in the request body; for example a call with 50
					// sends just the long 50.
					_os.write_long(maxObjects);
					_is = _invoke(_os);
					// Reply layout is the int result, then the object sequence, then the more-data
					// flag; the reads must keep this order or later fields are misread.
					int _result = _is.read_long();
					// objects and moreDataAvailable must be non-null holders, as their value
					// fields are assigned directly.
					objects.value = InfoWireObjects3Helper.read(_is);
					moreDataAvailable.value = _is.read_boolean();
					return _result;
				}
				catch (com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException _rx)
				{
				}
				catch (com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException _ax)
				{
					String _id = _ax.getId();
					_is = _ax.getInputStream();
					if (_id.equals(oca_abuseHelper.id()))
					{
						// oca_abuse is the one declared user exception; it is rebuilt from the
						// reply stream and thrown to the caller.
						throw oca_abuseHelper.read(_is);
					}
					throw new com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
				}
				finally
				{
					// Releases the reply whether the call returned or threw; _is is null if
					// _invoke never returned a stream.
					_releaseReply(_is);
				}
			}
			else
			{
				com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getNextBatchEx3", _ob_opsClass);
				if (_so == null)
				{
					// No local servant is available right now, so the loop retries and may go
					// remote.
					continue;
				}
				InfoObjectWireIteratorEx3Operations _self = (InfoObjectWireIteratorEx3Operations) _so.servant;
				try
				{
					// The caller's own holders go to the servant, which fills them in place
					// instead of through a reply stream.
					return _self.getNextBatchEx3(maxObjects, objects, moreDataAvailable);
				}
				finally
				{
					// Always paired with the successful preinvoke, even when the servant throws.
					_servant_postinvoke(_so);
				}
			}
		}
	}

	public String getQueryString()
			throws
				oca_abuse
	{
		while (true)
		{
			if (!_is_local())
			{
				com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream _is = null;
				try
				{
					// The request carries no arguments, only the operation name.
					com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream _os = _request("getQueryString", true);
					_is = _invoke(_os);
					// The result is read as a wide string, so the server must send it as one.
					String _result = _is.read_wstring();
					return _result;
				}
				catch (com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException _rx)
				{
				}
				catch (com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException _ax)
				{
					String _id = _ax.getId();
					_is = _ax.getInputStream();
					if (_id.equals(oca_abuseHelper.id()))
					{
						throw oca_abuseHelper.read(_is);
					}
					throw new com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
				}
				finally
				{
					_releaseReply(_is);
				}
			}
			else
			{
				com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getQueryString", _ob_opsClass);
				if (_so == null)
				{
					continue;
				}
				InfoObjectWireIteratorEx3Operations _self = (InfoObjectWireIteratorEx3Operations) _so.servant;
				try
				{
					return _self.getQueryString();
				}
				finally
				{
					_servant_postinvoke(_so);
				}
			}
		}
	}

	public int getNextBatch(InfoWireObjectsHolder objects, BooleanHolder moreDataAvailable)
			throws
				oca_abuse
	{
		while (true)
		{
			if (!_is_local())
			{
				com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream _is = null;
				try
				{
					com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream _os = _request("getNextBatch", true);
					_is = _invoke(_os);
					// Same reply order as getNextBatchEx3, but the request sends no size limit and
					// the objects are read with the one-dimensional InfoWireObjectsHelper.
					int _result = _is.read_long();
					objects.value = InfoWireObjectsHelper.read(_is);
					moreDataAvailable.value = _is.read_boolean();
					return _result;
				}
				catch (com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException _rx)
				{
				}
				catch (com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException _ax)
				{
					String _id = _ax.getId();
					_is = _ax.getInputStream();
					if (_id.equals(oca_abuseHelper.id()))
					{
						throw oca_abuseHelper.read(_is);
					}
					throw new com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
				}
				finally
				{
					_releaseReply(_is);
				}
			}
			else
			{
				com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getNextBatch", _ob_opsClass);
				if (_so == null)
				{
					continue;
				}
				InfoObjectWireIteratorEx3Operations _self = (InfoObjectWireIteratorEx3Operations) _so.servant;
				try
				{
					return _self.getNextBatch(objects, moreDataAvailable);
				}
				finally
				{
					_servant_postinvoke(_so);
				}
			}
		}
	}

	public boolean moreData()
			throws
				oca_abuse
	{
		while (true)
		{
			if (!_is_local())
			{
				com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream _is = null;
				try
				{
					com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream _os = _request("moreData", true);
					_is = _invoke(_os);
					// The reply is just the boolean, with no out parameters.
					boolean _result = _is.read_boolean();
					return _result;
				}
				catch (com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException _rx)
				{
				}
				catch (com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException _ax)
				{
					String _id = _ax.getId();
					_is = _ax.getInputStream();
					if (_id.equals(oca_abuseHelper.id()))
					{
						throw oca_abuseHelper.read(_is);
					}
					throw new com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
				}
				finally
				{
					_releaseReply(_is);
				}
			}
			else
			{
				com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("moreData", _ob_opsClass);
				if (_so == null)
				{
					continue;
				}
				InfoObjectWireIteratorEx3Operations _self = (InfoObjectWireIteratorEx3Operations) _so.servant;
				try
				{
					// The local servant's answer is returned unchanged.
					return _self.moreData();
				}
				finally
				{
					_servant_postinvoke(_so);
				}
			}
		}
	}

	public void free()
	{
		while (true)
		{
			if (!_is_local())
			{
				com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream _is = null;
				try
				{
					// No arguments and no result; a normal reply just means the server handled the
					// call.
					com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream _os = _request("free", true);
					_is = _invoke(_os);
					return;
				}
				catch (com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException _rx)
				{
				}
				catch (com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException _ax)
				{
					String _id = _ax.getId();
					_is = _ax.getInputStream();
					// free declares no user exceptions, so any application exception becomes
					// UNKNOWN.
					throw new com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
				}
				finally
				{
					_releaseReply(_is);
				}
			}
			else
			{
				com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("free", _ob_opsClass);
				if (_so == null)
				{
					continue;
				}
				InfoObjectWireIteratorEx3Operations _self = (InfoObjectWireIteratorEx3Operations) _so.servant;
				try
				{
					// Returns as soon as the servant's free completes, after postinvoke has run.
					_self.free();
					return;
				}
				finally
				{
					_servant_postinvoke(_so);
				}
			}
		}
	}
} // class _InfoObjectWireIteratorEx3Stub
