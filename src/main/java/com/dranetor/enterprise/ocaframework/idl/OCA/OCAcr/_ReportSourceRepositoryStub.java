/*
 * Client-side proxy for a report source repository object. Each operation either marshals a
 * request through the ORB or, when the servant is in the same process, calls it directly. Every
 * method runs the same loop. The remote path writes the operation name and in-arguments, invokes,
 * and reads results in the order the reply carries them. The local path borrows the servant with
 * _servant_preinvoke and always returns it with _servant_postinvoke. A RemarshalException or a
 * null ServantObject restarts the loop, so a call ends only by returning or throwing.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper;
import com.dranetor.thirdparty.org.omg.CORBA.IntHolder;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

/**
 * Generated from IDL interface "ReportSourceRepository".
 * 
 */
public class _ReportSourceRepositoryStub extends ObjectImpl implements ReportSourceRepository
{
    // Constructor
    public _ReportSourceRepositoryStub()
    {
    }

    // Get the IDs supported by this interface and its base interfaces
    private static final String _ids[] = {
            // ..Type ID
            "IDL:OCA/OCAcr/ReportSourceRepository:3.0" };

    /**
     * Returns the shared static array holding the single repository ID; the ObjectImpl base
     * consults this list when asked whether the object supports a given type.
     */
    public String[] _ids()
    {
        return _ids;
    }

    /**
     * Passed to _servant_preinvoke as the type a colocated servant must have; the casts of
     * _so.servant below rely on the servant implementing this interface.
     */
    public static final Class _ob_opsClass = ReportSourceRepositoryOperations.class;

    /**
     * This operation gets a report source object.
     * 
     */
    public void getReportSource(String keyId, IntHolder reportHandle,
            ReportSourceHolder source)
            throws oca_abuse
    {
        // The loop lets the call be reissued after the ORB asks for a remarshal or refuses a local
        // servant; successful paths leave with return and failures with a throw.
        while (true)
        {
            if (!this._is_local())
            {
                // Both streams start null so the finally block can run even when _request or
                // _invoke throws before _in is assigned.
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    // ..write request header
                    _out = this._request("getReportSource", true);

                    // ..write "in" arguments to "_out".
                    _out.write_wstring(keyId);

                    // ..invoke the method
                    _in = this._invoke(_out);

                    // ..read "out" arguments and return value from "_in"
                    reportHandle.value = _in.read_ulong();
                    // Out values are read in reply order, the handle first and then the source
                    // reference; swapping the reads would misread the stream. The handle is an
                    // unsigned long held in a Java int, so 4294967295 arrives as -1.
                    source.value = ReportSourceHelper.read(_in);
                    return;
                } catch (RemarshalException _rm)
                {
                    // The ORB asks for the request to be rebuilt, for example after a location
                    // forward, so the loop starts over with a fresh request.
                    continue;
                } catch (ApplicationException _ex)
                {
                    // ..Get the exception id
                    String _ex_id = _ex.getId();
                    // The user exception's body arrives on this stream; keeping it in _in lets the
                    // finally block release it after the exception is decoded.
                    _in = _ex.getInputStream();

                    // ..Check whether it is "oca_abuse"
                    if (_ex_id.equals(oca_abuseHelper.id()))
                    {
                        // oca_abuse is the only user exception this operation declares, so a
                        // matching ID is decoded and rethrown as the checked exception.
                        throw oca_abuseHelper.read(_in);
                    }
                    // Any other user-exception ID cannot be expressed by the signature, so it is
                    // reported as the system exception UNKNOWN.
                    throw new UNKNOWN("Unexpected User Exception: " + _ex_id);
                    // ..Release the reply before retry
                } finally
                {
                    // Runs on every exit, including return, throw and continue, so the reply
                    // stream is handed back before the method leaves or retries.
                    this._releaseReply(_in);
                }
            } else
            {
                // A null result means the servant cannot be called in-process at this moment; the
                // loop then retries and checks _is_local again.
                ServantObject _so = this._servant_preinvoke("getReportSource", _ob_opsClass);
                if (_so == null)
                {
                    continue;
                }
                ReportSourceRepositoryOperations _self = (ReportSourceRepositoryOperations) _so.servant;
                try
                {
                    // The servant fills reportHandle and source itself, so callers see results in
                    // the same holders as on the remote path.
                    _self.getReportSource(keyId, reportHandle, source);
                } finally
                {
                    // Returns the servant borrowed by preinvoke even when the call throws
                    // oca_abuse.
                    this._servant_postinvoke(_so);
                }
            }
            // Reached only after a local call, because the remote path returns from inside its try
            // block.
            return;
        }
    }

    /**
     * This operation gets an open report source object.
     * 
     */
    public ReportSource getOpenReportSource(int reportHandle)
            throws oca_abuse
    {
        while (true)
        {
            if (!this._is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                // Here the handle is an in-argument written as an unsigned long, so a negative int
                // such as -1 goes out as 4294967295.
                try
                {
                    // ..write request header
                    _out = this._request("getOpenReportSource", true);

                    // ..write "in" arguments to "_out".
                    _out.write_ulong(reportHandle);

                    // ..invoke the method
                    _in = this._invoke(_out);

                    // ..read "out" arguments and return value from "_in"
                    ReportSource _result = ReportSourceHelper
                            .read(_in);
                    return _result;
                } catch (RemarshalException _rm)
                {
                    continue;
                } catch (ApplicationException _ex)
                {
                    // ..Get the exception id
                    String _ex_id = _ex.getId();
                    _in = _ex.getInputStream();

                    // ..Check whether it is "oca_abuse"
                    if (_ex_id.equals(oca_abuseHelper.id()))
                    {
                        throw oca_abuseHelper.read(_in);
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + _ex_id);
                    // ..Release the reply before retry
                } finally
                {
                    this._releaseReply(_in);
                }
            } else
            {
                // Same local fallback as getReportSource; the servant's return value is passed
                // back unchanged, and the finally block still releases it.
                ServantObject _so = this._servant_preinvoke("getOpenReportSource", _ob_opsClass);
                if (_so == null)
                {
                    continue;
                }
                ReportSourceRepositoryOperations _self = (ReportSourceRepositoryOperations) _so.servant;
                try
                {
                    ReportSource _result = _self
                            .getOpenReportSource(reportHandle);
                    return _result;
                } finally
                {
                    this._servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * This operation releases any used resources by the object
     * 
     */
    public void free()
    {
        while (true)
        {
            if (!this._is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    // ..write request header
                    _out = this._request("free", true);

                    // ..invoke the method
                    _in = this._invoke(_out);

                    // free sends no arguments and reads nothing. _request was called with a
                    // response expected, so the stub still waits for the reply, and server errors
                    // surface here.
                    return;
                } catch (RemarshalException _rm)
                {
                    continue;
                } catch (ApplicationException _ex)
                {
                    // ..Get the exception id
                    String _ex_id = _ex.getId();
                    // free declares no user exceptions, so any ApplicationException, whatever its
                    // ID, becomes UNKNOWN.
                    _in = _ex.getInputStream();

                    // ..No user exceptions
                    throw new UNKNOWN("Unexpected User Exception: " + _ex_id);
                    // ..Release the reply before retry
                } finally
                {
                    this._releaseReply(_in);
                }
            } else
            {
                ServantObject _so = this._servant_preinvoke("free", _ob_opsClass);
                if (_so == null)
                {
                    continue;
                }
                ReportSourceRepositoryOperations _self = (ReportSourceRepositoryOperations) _so.servant;
                try
                {
                    // Locally, free runs on the servant directly, with no reply stream to release.
                    _self.free();
                } finally
                {
                    this._servant_postinvoke(_so);
                }
            }
            return;
        }
    }// free

} //.end of: _ReportSourceRepositoryStub
