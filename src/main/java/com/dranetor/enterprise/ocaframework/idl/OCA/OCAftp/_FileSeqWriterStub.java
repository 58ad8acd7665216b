/*
 * Client-side proxy for a FileSeqWriter object. Each of its four operations either marshals a
 * request and sends it to the target, or, when the target is in the same process, calls the
 * FileSeqWriterOperations servant directly. Every method loops until one of these paths completes.
 * A RemarshalException, or a null servant from _servant_preinvoke, sends control round the loop
 * again, where _is_local is checked afresh. A user exception whose repository ID matches oca_abuse
 * is decoded and rethrown, and any other user exception becomes CORBA UNKNOWN.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

public class _FileSeqWriterStub extends ObjectImpl implements FileSeqWriter
{
	/**
	 * Repository ID list handed back by _ids; it names the IDL interface and version that this
	 * stub claims to implement.
	 */
	private static final String[] ids = {"IDL:OCA/OCAftp/FileSeqWriter:3.0"};
	public String[] _ids() {  return ids;  }

	/**
	 * Passed to _servant_preinvoke as the expected servant type, which is what makes the casts to
	 * FileSeqWriterOperations in the local branches hold.
	 */
	public static final Class _ob_opsClass = (com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqWriterOperations.class);
	public void flush() throws oca_abuse
	{
		// Only a return or a thrown exception leaves this loop; a remarshal or a missing local
		// servant just starts the next pass.
		for (;;)
		{
			if (!_is_local())
			{
				OutputStream out_ = null;
				InputStream in_ = null;
				try
				{
					// The true flag asks for a reply, so _invoke returns only after the server
					// answers or raises an exception.
					out_ = _request("flush",true);
					in_ = _invoke(out_);


					return;
				}
				catch(final RemarshalException re) { }
				catch(final ApplicationException ex)
				{
					final String id = ex.getId();
					// The exception's reply stream is stored in in_ so that the finally block
					// releases it exactly as it would a normal reply.
					in_ = ex.getInputStream();
					// oca_abuse is the only user exception flush declares; an ID match rethrows
					// the decoded exception, and any other ID falls through to UNKNOWN with the ID
					// in its message.
					if (id.equals(oca_abuseHelper.id()))
					throw oca_abuseHelper.read(in_);

					throw new UNKNOWN("Unexpected User Exception: " + id);
				}
				finally
				{
					// Runs on success, on a user exception and on a remarshal, so the reply stream
					// goes back to the ORB before the method returns, throws or loops.
					_releaseReply(in_);

				}
			}
			else
			{
				final ServantObject so = _servant_preinvoke("flush",_ob_opsClass);
				// Null means no direct call can be made, so continue restarts the loop and
				// re-checks _is_local, possibly ending on the remote path.
				if (so == null) continue;
				final com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqWriterOperations self = (com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqWriterOperations)so.servant;
				try
				{
					self.flush();


				}
				finally
				{
					// Pairs with _servant_preinvoke and runs even when the servant throws; an
					// oca_abuse from the servant propagates as is, without the UNKNOWN mapping.
					_servant_postinvoke(so);

				}
				return;
			}
		}
	}

	public void putContentString(String content) throws oca_abuse
	{
		for (;;)
		{
			if (!_is_local())
			{
				OutputStream out_ = null;
				InputStream in_ = null;
				try
				{
					out_ = _request("putContentString",true);
					// The content is marshalled as a CORBA wide string between _request and
					// _invoke, while the local branch passes the same reference straight to the
					// servant.
					out_.write_wstring(content);
					in_ = _invoke(out_);


					return;
				}
				catch(final RemarshalException re) { }
				catch(final ApplicationException ex)
				{
					final String id = ex.getId();
					in_ = ex.getInputStream();
					if (id.equals(oca_abuseHelper.id()))
					throw oca_abuseHelper.read(in_);

					throw new UNKNOWN("Unexpected User Exception: " + id);
				}
				finally
				{
					_releaseReply(in_);

				}
			}
			else
			{
				final ServantObject so = _servant_preinvoke("putContentString",_ob_opsClass);
				if (so == null) continue;
				final com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqWriterOperations self = (com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqWriterOperations)so.servant;
				try
				{
					self.putContentString(content);


				}
				finally
				{
					_servant_postinvoke(so);

				}
				return;
			}
		}
	}

	public void putContent(byte[] bytes) throws oca_abuse
	{
		for (;;)
		{
			if (!_is_local())
			{
				OutputStream out_ = null;
				InputStream in_ = null;
				try
				{
					out_ = _request("putContent",true);
					// byteStreamHelper encodes the array for the wire; on the local path the
					// servant receives the caller's array itself, with no encoding step.
					byteStreamHelper.write(out_,bytes);
					in_ = _invoke(out_);


					return;
				}
				catch(final RemarshalException re) { }
				catch(final ApplicationException ex)
				{
					final String id = ex.getId();
					in_ = ex.getInputStream();
					if (id.equals(oca_abuseHelper.id()))
					throw oca_abuseHelper.read(in_);

					throw new UNKNOWN("Unexpected User Exception: " + id);
				}
				finally
				{
					_releaseReply(in_);

				}
			}
			else
			{
				final ServantObject so = _servant_preinvoke("putContent",_ob_opsClass);
				if (so == null) continue;
				final com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqWriterOperations self = (com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqWriterOperations)so.servant;
				try
				{
					self.putContent(bytes);


				}
				finally
				{
					_servant_postinvoke(so);

				}
				return;
			}
		}
	}

	public void free() throws oca_abuse
	{
		for (;;)
		{
			if (!_is_local())
			{
				OutputStream out_ = null;
				InputStream in_ = null;
				try
				{
					// Same shape as flush: no arguments, no result, and oca_abuse as the only user
					// exception mapped back to the caller.
					out_ = _request("free",true);
					in_ = _invoke(out_);


					return;
				}
				catch(final RemarshalException re) { }
				catch(final ApplicationException ex)
				{
					final String id = ex.getId();
					in_ = ex.getInputStream();
					if (id.equals(oca_abuseHelper.id()))
					throw oca_abuseHelper.read(in_);

					throw new UNKNOWN("Unexpected User Exception: " + id);
				}
				finally
				{
					_releaseReply(in_);

				}
			}
			else
			{
				final ServantObject so = _servant_preinvoke("free",_ob_opsClass);
				if (so == null) continue;
				final com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqWriterOperations self = (com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqWriterOperations)so.servant;
				try
				{
					self.free();


				}
				finally
				{
					_servant_postinvoke(so);

				}
				return;
			}
		}
	}
}
