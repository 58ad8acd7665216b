/*
 * Client-side proxy for the extended batch iterator. On top of the basic query-string, batch,
 * more-data and free calls, it adds two batch fetches that take a requested object count. Every
 * method runs the same loop: remote calls build a request, write any in-arguments, invoke, and
 * read the reply fields in declaration order, while colocated calls go straight to the servant
 * between preinvoke and postinvoke. A remarshal request or a missing local servant triggers
 * another attempt. An oca_abuse reply is rethrown as that exception and any other user exception
 * as UNKNOWN.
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

public class _InfoObjectWireIterator_XRL4Stub extends ObjectImpl implements InfoObjectWireIterator_XRL4
{

	/**
	 * The most derived id comes first, followed by the two ids this type also answers to; all
	 * three are what _ids() reports for this reference.
	 */
	private static final String[] ids =
			{ "IDL:OCA/OCAi/InfoObjectWireIterator_XRL4:1.0", "IDL:OCA/OCAi/InfoObjectWireIteratorEx3:1.0", "IDL:OCA/OCAi/InfoObjectWireIterator:1.0" };

	public String[] _ids()
	{
		return ids;
	}

	/**
	 * Must be the extended operations interface, because the local branch of every method here,
	 * including the basic ones, casts the servant to it.
	 */
	public static final Class _ob_opsClass = InfoObjectWireIterator_XRL4Operations.class;

	public int getNextBatch_XRL4(final int objectCount, final InfoWireObjects_XRL4Holder objects, final BooleanHolder more) throws com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse
	{
		// The loop exists only for retries: every completed branch returns or throws, and the
		// empty RemarshalException catch and the null-servant continue both start another attempt.
		while (true)
		{
			if (!_is_local())
			{
				OutputStream out = null;
				InputStream in = null;
				try
				{
					// The operation name must match the server's; objectCount is then written as
					// an IDL long, the only in-argument, before invoking.
					out = _request("getNextBatch_XRL4", true);
					out.write_long(objectCount);
					in = _invoke(out);
					// For example, a reply of 10, a sequence, then true returns 10, fills
					// objects.value with the decoded sequence and sets more.value to true; if the
					// reply is an exception, this path leaves both holders untouched.
					final int __result = in.read_long();
					objects.value = InfoWireObjects_XRL4Helper.read(in);
					more.value = in.read_boolean();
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
				// A null servant means none was handed out for this call, so the loop runs again
				// and rechecks _is_local().
				final ServantObject _so = _servant_preinvoke("getNextBatch_XRL4", _ob_opsClass);
				if (_so == null)
				{
					continue;
				}
				final InfoObjectWireIterator_XRL4Operations _self = (InfoObjectWireIterator_XRL4Operations) _so.servant;
				try
				{
					return _self.getNextBatch_XRL4(objectCount, objects, more);
				} finally
				{
					// Pairs with _servant_preinvoke even when the servant throws.
					_servant_postinvoke(_so);
				}
			}
		}
	}

	public int getNextBatchEx3(final int objectCount, final InfoWireObjects3Holder objects, final BooleanHolder more) throws com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse
	{
		while (true)
		{
			if (!_is_local())
			{
				OutputStream out = null;
				InputStream in = null;
				try
				{
					out = _request("getNextBatchEx3", true);
					// This uses the same wire layout as getNextBatch_XRL4; only the operation name
					// and the sequence helper used to read the reply differ.
					out.write_long(objectCount);
					in = _invoke(out);
					final int __result = in.read_long();
					objects.value = InfoWireObjects3Helper.read(in);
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
				final ServantObject _so = _servant_preinvoke("getNextBatchEx3", _ob_opsClass);
				if (_so == null)
				{
					continue;
				}
				final InfoObjectWireIterator_XRL4Operations _self = (InfoObjectWireIterator_XRL4Operations) _so.servant;
				try
				{
					return _self.getNextBatchEx3(objectCount, objects, more);
				} finally
				{
					_servant_postinvoke(_so);
				}
			}
		}
	}

	public String getQueryString() throws com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse
	{
		while (true)
		{
			if (!_is_local())
			{
				OutputStream out = null;
				InputStream in = null;
				try
				{
					// No arguments are sent, so the request is invoked at once and the reply holds
					// one wide string.
					out = _request("getQueryString", true);
					in = _invoke(out);
					final String __result = in.read_wstring();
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
				final ServantObject _so = _servant_preinvoke("getQueryString", _ob_opsClass);
				if (_so == null)
				{
					continue;
				}
				final InfoObjectWireIterator_XRL4Operations _self = (InfoObjectWireIterator_XRL4Operations) _so.servant;
				try
				{
					return _self.getQueryString();
				} finally
				{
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
					// The read order must match the server's write order: the int result, the
					// object sequence, then the more flag.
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
				final InfoObjectWireIterator_XRL4Operations _self = (InfoObjectWireIterator_XRL4Operations) _so.servant;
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
					// The reply is a single boolean telling whether more batches remain.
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
				final InfoObjectWireIterator_XRL4Operations _self = (InfoObjectWireIterator_XRL4Operations) _so.servant;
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
				final InfoObjectWireIterator_XRL4Operations _self = (InfoObjectWireIterator_XRL4Operations) _so.servant;
				try
				{
					_self.free();
				} finally
				{
					_servant_postinvoke(_so);
				}
				// The void local call ends here once the servant returns and postinvoke has run.
				return;
			}
		}
	}
}
