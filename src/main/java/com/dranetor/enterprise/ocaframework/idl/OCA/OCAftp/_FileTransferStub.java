/*
 * Client-side proxy for a FileTransfer object, which reports version data and hands out reader and
 * writer objects for named files. Each operation either marshals its arguments, invokes the target
 * and decodes the result from the reply, or, when the target is in the same process, calls the
 * FileTransferOperations servant and returns its value. The retry loop, the reply release in
 * finally and the pre/post-invoke pairing follow the same pattern as _FileSeqWriterStub. Only the
 * two factory methods map a user exception; the other operations turn every user exception into
 * UNKNOWN.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqReaderPackage.fileseqreader_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqReaderPackage.fileseqreader_abuseHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqWriterPackage.fileseqwriter_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqWriterPackage.fileseqwriter_abuseHelper;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

public class _FileTransferStub extends ObjectImpl implements FileTransfer
{
	/**
	 * Repository ID list returned by _ids, naming the FileTransfer interface and its version.
	 */
	private static final String[] ids = {"IDL:OCA/OCAftp/FileTransfer:3.0"};
	public String[] _ids() {  return ids;  }

	/**
	 * Expected servant type for _servant_preinvoke, which lets every local branch cast so.servant
	 * to FileTransferOperations.
	 */
	public static final Class _ob_opsClass = (com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileTransferOperations.class);
	public String versionInfo()
	{
		// Repeats until a value is returned or an exception escapes; remarshal and null-servant
		// cases both loop.
		for (;;)
		{
			if (!_is_local())
			{
				OutputStream out_ = null;
				InputStream in_ = null;
				try
				{
					out_ = _request("versionInfo",true);
					in_ = _invoke(out_);
					// The return value is decoded inside the try, before finally releases the
					// reply stream, so this read must not move below it.
					final String result = in_.read_wstring();
					return result;
				}
				catch(final RemarshalException re) { }
				catch(final ApplicationException ex)
				{
					final String id = ex.getId();
					// versionInfo declares no user exceptions, so every ApplicationException ends
					// as UNKNOWN; in_ is still set so the reply is released.
					in_ = ex.getInputStream();

					throw new UNKNOWN("Unexpected User Exception: " + id);
				}
				finally
				{
					_releaseReply(in_);

				}
			}
			else
			{
				final ServantObject so = _servant_preinvoke("versionInfo",_ob_opsClass);
				// A null servant restarts the loop, which checks _is_local again and can fall back
				// to a remote call.
				if (so == null) continue;
				final com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileTransferOperations self = (com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileTransferOperations)so.servant;
				try
				{
					// Returning from inside try still runs finally, so _servant_postinvoke follows
					// every direct call, including one that throws.
					return self.versionInfo();


				}
				finally
				{
					_servant_postinvoke(so);

				}
			}
		}
	}

	public String getVersion()
	{
		for (;;)
		{
			if (!_is_local())
			{
				OutputStream out_ = null;
				InputStream in_ = null;
				try
				{
					out_ = _request("getVersion",true);
					in_ = _invoke(out_);
					final String result = in_.read_wstring();
					return result;
				}
				catch(final RemarshalException re) { }
				catch(final ApplicationException ex)
				{
					final String id = ex.getId();
					in_ = ex.getInputStream();

					throw new UNKNOWN("Unexpected User Exception: " + id);
				}
				finally
				{
					_releaseReply(in_);

				}
			}
			else
			{
				final ServantObject so = _servant_preinvoke("getVersion",_ob_opsClass);
				if (so == null) continue;
				final com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileTransferOperations self = (com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileTransferOperations)so.servant;
				try
				{
					return self.getVersion();


				}
				finally
				{
					_servant_postinvoke(so);

				}
			}
		}
	}

	public float getSchema()
	{
		for (;;)
		{
			if (!_is_local())
			{
				OutputStream out_ = null;
				InputStream in_ = null;
				try
				{
					out_ = _request("getSchema",true);
					in_ = _invoke(out_);
					// The reply holds an IDL float, read with read_float to match the float return
					// type of getSchema.
					final float result = in_.read_float();
					return result;
				}
				catch(final RemarshalException re) { }
				catch(final ApplicationException ex)
				{
					final String id = ex.getId();
					in_ = ex.getInputStream();

					throw new UNKNOWN("Unexpected User Exception: " + id);
				}
				finally
				{
					_releaseReply(in_);

				}
			}
			else
			{
				final ServantObject so = _servant_preinvoke("getSchema",_ob_opsClass);
				if (so == null) continue;
				final com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileTransferOperations self = (com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileTransferOperations)so.servant;
				try
				{
					return self.getSchema();


				}
				finally
				{
					_servant_postinvoke(so);

				}
			}
		}
	}

	public FileSeqReader newFileSeqReader(String name) throws fileseqreader_abuse
	{
		for (;;)
		{
			if (!_is_local())
			{
				OutputStream out_ = null;
				InputStream in_ = null;
				try
				{
					out_ = _request("newFileSeqReader",true);
					// Arguments go into the request in IDL parameter order between _request and
					// _invoke; here the only one is the file name, as a wide string.
					out_.write_wstring(name);
					in_ = _invoke(out_);
					// The reply carries an object reference, which FileSeqReaderHelper turns into
					// the FileSeqReader handed to the caller.
					final FileSeqReader result = FileSeqReaderHelper.read(in_);
					return result;
				}
				catch(final RemarshalException re) { }
				catch(final ApplicationException ex)
				{
					final String id = ex.getId();
					in_ = ex.getInputStream();
					// fileseqreader_abuse is the only user exception this operation decodes; any
					// other ID becomes UNKNOWN.
					if (id.equals(fileseqreader_abuseHelper.id()))
					throw fileseqreader_abuseHelper.read(in_);

					throw new UNKNOWN("Unexpected User Exception: " + id);
				}
				finally
				{
					_releaseReply(in_);

				}
			}
			else
			{
				final ServantObject so = _servant_preinvoke("newFileSeqReader",_ob_opsClass);
				if (so == null) continue;
				final com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileTransferOperations self = (com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileTransferOperations)so.servant;
				try
				{
					return self.newFileSeqReader(name);


				}
				finally
				{
					_servant_postinvoke(so);

				}
			}
		}
	}

	public FileSeqWriter newFileSeqWriter(String name, file_write_mode mode) throws fileseqwriter_abuse
	{
		for (;;)
		{
			if (!_is_local())
			{
				OutputStream out_ = null;
				InputStream in_ = null;
				try
				{
					out_ = _request("newFileSeqWriter",true);
					out_.write_wstring(name);
					// The mode is written after the name to keep the parameter order, and it is
					// encoded through file_write_mode_TYPEHelper.
					file_write_mode_TYPEHelper.write(out_,mode);
					in_ = _invoke(out_);
					final FileSeqWriter result = FileSeqWriterHelper.read(in_);
					return result;
				}
				catch(final RemarshalException re) { }
				catch(final ApplicationException ex)
				{
					final String id = ex.getId();
					in_ = ex.getInputStream();
					// A fileseqwriter_abuse ID is decoded and rethrown; everything else becomes
					// UNKNOWN.
					if (id.equals(fileseqwriter_abuseHelper.id()))
					throw fileseqwriter_abuseHelper.read(in_);

					throw new UNKNOWN("Unexpected User Exception: " + id);
				}
				finally
				{
					_releaseReply(in_);

				}
			}
			else
			{
				final ServantObject so = _servant_preinvoke("newFileSeqWriter",_ob_opsClass);
				if (so == null) continue;
				final com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileTransferOperations self = (com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileTransferOperations)so.servant;
				try
				{
					return self.newFileSeqWriter(name,mode);


				}
				finally
				{
					_servant_postinvoke(so);

				}
			}
		}
	}

	public void free()
	{
		for (;;)
		{
			if (!_is_local())
			{
				OutputStream out_ = null;
				InputStream in_ = null;
				try
				{
					// This free declares no user exception, unlike free on FileSeqWriter, so any
					// ApplicationException here ends as UNKNOWN.
					out_ = _request("free",true);
					in_ = _invoke(out_);


					return;
				}
				catch(final RemarshalException re) { }
				catch(final ApplicationException ex)
				{
					final String id = ex.getId();
					in_ = ex.getInputStream();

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
				final com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileTransferOperations self = (com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileTransferOperations)so.servant;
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
