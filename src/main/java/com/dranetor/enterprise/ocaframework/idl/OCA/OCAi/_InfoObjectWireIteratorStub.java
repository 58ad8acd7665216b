/*
 * Client-side proxy for a remote batch iterator. Each method either sends a request through the
 * ORB and reads the reply, or, when the servant runs in the same process, calls it directly
 * through its operations interface. All four methods follow one pattern: loop until a call
 * completes, and retry when the ORB asks for remarshalling or hands out no local servant. A
 * declared oca_abuse reply becomes that Java exception and any other user exception becomes
 * UNKNOWN. The reply stream or local call is always closed off in a finally block.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper;
import com.dranetor.thirdparty.org.omg.CORBA.BooleanHolder;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

public class _InfoObjectWireIteratorStub extends ObjectImpl implements InfoObjectWireIterator
{

	/**
	 * Sole repository id this stub reports through _ids().
	 */
	private static final String[] ids = {"IDL:OCA/OCAi/InfoObjectWireIterator:1.0"};

	public String[] _ids()
	{
		// Every call returns the same static array instance.
		return ids;
	}

	/**
	 * Passed to _servant_preinvoke so that a colocated servant can be found and cast to this
	 * operations interface.
	 */
	public static final Class _ob_opsClass = InfoObjectWireIteratorOperations.class;

	public String getQueryString() throws com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse
	{
		// The loop only serves retries: every completed branch returns or throws, while the empty
		// RemarshalException catch and the null-servant continue both start another attempt.
		while (true)
		{
			if (!_is_local())
			{
				OutputStream out = null;
				InputStream in = null;
				try
				{
					// true requests a reply; getQueryString sends no arguments, so the request is
					// invoked at once.
					out = _request("getQueryString", true);
					in = _invoke(out);
					// The result arrives as an IDL wide string.
					final String __result = in.read_wstring();
					return __result;
				} catch (final RemarshalException e)
				{
				} catch (final ApplicationException __ex)
				{
					// The reply carries a user exception, and its repository id decides which type
					// is read from the same stream.
					final String _id = __ex.getId();
					in = __ex.getInputStream();
					if (_id.equals(oca_abuseHelper.id()))
					{
						throw oca_abuseHelper.read(in);
					}
					throw new UNKNOWN("Unexpected User Exception: " + _id);
				} finally
				{
					// Runs on return, throw and retry alike, so each reply is released before the
					// next attempt.
					_releaseReply(in);
				}
			} else
			{
				// Colocated path: a null result means no servant was handed out, so the loop runs
				// again and rechecks _is_local().
				final ServantObject _so = _servant_preinvoke("getQueryString", _ob_opsClass);
				if (_so == null)
				{
					continue;
				}
				final InfoObjectWireIteratorOperations _self = (InfoObjectWireIteratorOperations) _so.servant;
				try
				{
					return _self.getQueryString();
				} finally
				{
					// Pairs with _servant_preinvoke even when the servant throws.
					_servant_postinvoke(_so);
				}
			}
		}
	}

	public int getNextBatch(final InfoWireObjectsHolder objects, final BooleanHolder more) throws com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse
	{
		while (true)
		{
			if (!_is_local())
			{
				OutputStream out = null;
				InputStream in = null;
				try
				{
					out = _request("getNextBatch", true);
					in = _invoke(out);
					// Reply fields must be read in the order the server wrote them: the int
					// result, then the object sequence into the objects holder, then the more
					// flag. For example, a reply of 3, a sequence, then false returns 3 and sets
					// more.value to false.
					final int __result = in.read_long();
					objects.value = InfoWireObjectsHelper.read(in);
					more.value = in.read_boolean();
					return __result;
				} catch (final RemarshalException e)
				{
				} catch (final ApplicationException __ex)
				{
					final String _id = __ex.getId();
					in = __ex.getInputStream();
					if (_id.equals(oca_abuseHelper.id()))
					{
						throw oca_abuseHelper.read(in);
					}
					throw new UNKNOWN("Unexpected User Exception: " + _id);
				} finally
				{
					_releaseReply(in);
				}
			} else
			{
				final ServantObject _so = _servant_preinvoke("getNextBatch", _ob_opsClass);
				if (_so == null)
				{
					continue;
				}
				final InfoObjectWireIteratorOperations _self = (InfoObjectWireIteratorOperations) _so.servant;
				try
				{
					return _self.getNextBatch(objects, more);
				} finally
				{
					_servant_postinvoke(_so);
				}
			}
		}
	}

	public boolean moreData() throws com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse
	{
		while (true)
		{
			if (!_is_local())
			{
				OutputStream out = null;
				InputStream in = null;
				try
				{
					out = _request("moreData", true);
					in = _invoke(out);
					final boolean __result = in.read_boolean();
					return __result;
				} catch (final RemarshalException e)
				{
				} catch (final ApplicationException __ex)
				{
					final String _id = __ex.getId();
					in = __ex.getInputStream();
					if (_id.equals(oca_abuseHelper.id()))
					{
						throw oca_abuseHelper.read(in);
					}
					throw new UNKNOWN("Unexpected User Exception: " + _id);
				} finally
				{
					_releaseReply(in);
				}
			} else
			{
				final ServantObject _so = _servant_preinvoke("moreData", _ob_opsClass);
				if (_so == null)
				{
					continue;
				}
				final InfoObjectWireIteratorOperations _self = (InfoObjectWireIteratorOperations) _so.servant;
				try
				{
					return _self.moreData();
				} finally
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
				OutputStream out = null;
				InputStream in = null;
				try
				{
					out = _request("free", true);
					in = _invoke(out);
					return;
				} catch (final RemarshalException e)
				{
				} catch (final ApplicationException __ex)
				{
					final String _id = __ex.getId();
					in = __ex.getInputStream();
					// free declares no user exceptions, so every user-exception reply becomes
					// UNKNOWN.
					throw new UNKNOWN("Unexpected User Exception: " + _id);
				} finally
				{
					_releaseReply(in);
				}
			} else
			{
				final ServantObject _so = _servant_preinvoke("free", _ob_opsClass);
				if (_so == null)
				{
					continue;
				}
				final InfoObjectWireIteratorOperations _self = (InfoObjectWireIteratorOperations) _so.servant;
				try
				{
					_self.free();
				} finally
				{
					_servant_postinvoke(_so);
				}
				// The void local call ends here once the servant returns.
				return;
			}
		}
	}
}
