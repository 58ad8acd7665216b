/*
 * Client-side proxy for a report source object. Its operations initialize the source with or
 * without a report handle, post a request that returns only a flag, post a request synchronously
 * and receive a response string, and free the object. Each method uses the same loop. Remotely it
 * writes the operation name and in-arguments in declared order, invokes, and decodes the boolean
 * result before any out value. Locally it borrows the servant through _servant_preinvoke, typed by
 * _ob_opsClass, and always releases it. The stub enforces no order between initialization, posting
 * and free; any such rule belongs to the servant.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

/**
 * Generated from IDL interface "ReportSource".
 * 
 */
public class _ReportSourceStub extends ObjectImpl implements ReportSource
{
    // Constructor
    public _ReportSourceStub()
    {
    }

    // Get the IDs supported by this interface and its base interfaces
    private static final String _ids[] = {
            // ..Type ID
            "IDL:OCA/OCAcr/ReportSource:3.0" };

    /**
     * Returns the shared static array with the one repository ID; the ObjectImpl base uses it to
     * answer type queries for this reference.
     */
    public String[] _ids()
    {
        return _ids;
    }

    /**
     * Given to _servant_preinvoke as the required servant type; each cast of _so.servant to
     * ReportSourceOperations relies on it.
     */
    public static final Class _ob_opsClass = ReportSourceOperations.class;

    /**
     * This operation initializes the report source for a report handle, locale and page listener.
     * 
     */
    public void initializeSecure(int reportHandle, String localeid,
            ReportPageListener callback)
            throws oca_abuse
    {
        // Loops until a return or throw; a remarshal request or a refused local servant sends
        // control back here to rebuild the call.
        while (true)
        {
            if (!this._is_local())
            {
                // Initialized to null so the finally block can release the reply even if _request
                // or _invoke fails before _in is set.
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    // ..write request header
                    _out = this._request("initializeSecure", true);

                    // ..write "in" arguments to "_out".
                    _out.write_ulong(reportHandle);
                    // Arguments must be written in the declared order, handle, locale and then
                    // listener, because the server reads them in that sequence.
                    _out.write_wstring(localeid);
                    // The listener is marshaled by its helper after the two plain values, so the
                    // server decodes it last.
                    ReportPageListenerHelper.write(_out,
                            callback);

                    // ..invoke the method
                    _in = this._invoke(_out);

                    // Nothing is read from the reply, but _invoke has already waited for it, so a
                    // server-side failure is raised before this return.
                    return;
                } catch (RemarshalException _rm)
                {
                    // The ORB requests a fresh attempt, so the loop rebuilds the request; the
                    // finally block first releases whatever reply stream is held.
                    continue;
                } catch (ApplicationException _ex)
                {
                    // ..Get the exception id
                    String _ex_id = _ex.getId();
                    // Keeps the exception body in _in so that reading it and releasing it use the
                    // same stream.
                    _in = _ex.getInputStream();

                    // ..Check whether it is "oca_abuse"
                    if (_ex_id.equals(oca_abuseHelper.id()))
                    {
                        // oca_abuse is the one declared user exception here; its ID selects
                        // decoding and rethrowing it as checked.
                        throw oca_abuseHelper.read(_in);
                    }
                    // An unrecognized user-exception ID is reported as the system exception
                    // UNKNOWN, carrying the ID in its message.
                    throw new UNKNOWN("Unexpected User Exception: " + _ex_id);
                    // ..Release the reply before retry
                } finally
                {
                    // Runs on return, throw and continue alike, so no reply stream outlives one
                    // pass of the loop.
                    this._releaseReply(_in);
                }
            } else
            {
                // A null ServantObject means the local servant cannot be used now; the loop
                // retries and checks _is_local again.
                ServantObject _so = this._servant_preinvoke("initializeSecure", _ob_opsClass);
                if (_so == null)
                {
                    continue;
                }
                ReportSourceOperations _self = (ReportSourceOperations) _so.servant;
                try
                {
                    // The local servant receives the same objects the caller passed, with no
                    // marshaling, so the listener reaches it unchanged.
                    _self.initializeSecure(reportHandle, localeid, callback);
                } finally
                {
                    // Releases the servant borrowed by preinvoke even when initializeSecure
                    // throws.
                    this._servant_postinvoke(_so);
                }
            }
            // Only the local path reaches this return; the remote path returns inside its try.
            return;
        }
    }

    /**
     * This operation initializes the report source for a locale and page listener, without a report handle.
     * 
     */
    public void initializeInsecure(
            String localeid,
            ReportPageListener callback)
            throws oca_abuse
    {
        // Same loop as initializeSecure with the handle left out; the request body holds just the
        // locale and the listener.
        while (true)
        {
            if (!this._is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    // ..write request header
                    _out = this._request("initializeInsecure", true);

                    // ..write "in" arguments to "_out".
                    _out.write_wstring(localeid);
                    // The listener follows the locale, matching the declared parameter order that
                    // the server reads.
                    ReportPageListenerHelper.write(_out,
                            callback);

                    // ..invoke the method
                    _in = this._invoke(_out);

                    // No result is decoded, yet the reply has been received, so an oca_abuse from
                    // the server still reaches the caller through the catch below.
                    return;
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
                ServantObject _so = this._servant_preinvoke("initializeInsecure", _ob_opsClass);
                if (_so == null)
                {
                    continue;
                }
                ReportSourceOperations _self = (ReportSourceOperations) _so.servant;
                try
                {
                    _self.initializeInsecure(localeid, callback);
                } finally
                {
                    this._servant_postinvoke(_so);
                }
            }
            return;
        }
    }

    /**
     * This operation posts a request on the report source.
     * 
     */
    public boolean post(int postParameter, String request) throws
            oca_abuse
    {
        // post always ends in a return or throw from inside the loop; there is no fall-through
        // return after the branches.
        while (true)
        {
            if (!this._is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    // ..write request header
                    _out = this._request("post", true);

                    // ..write "in" arguments to "_out".
                    _out.write_ulong(postParameter);
                    // postParameter goes as an unsigned long ahead of the wide string, so a
                    // negative int such as -2 travels as 4294967294.
                    _out.write_wstring(request);

                    // ..invoke the method
                    _in = this._invoke(_out);

                    // ..read "out" arguments and return value from "_in"
                    boolean _result = _in.read_boolean();
                    // The reply carries only the boolean result, so it is the single value read
                    // before returning.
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
                // Local fallback; if the servant is unavailable the loop retries instead of
                // failing the call.
                ServantObject _so = this._servant_preinvoke("post", _ob_opsClass);
                if (_so == null)
                {
                    continue;
                }
                ReportSourceOperations _self = (ReportSourceOperations) _so.servant;
                try
                {
                    // The servant's boolean is returned directly, and the finally block releases
                    // the servant before the method exits.
                    boolean _result = _self.post(postParameter, request);
                    return _result;
                } finally
                {
                    this._servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * This operation synchronously posts a request on the report source and returns the response.
     * 
     */
    public boolean postSynchronous(String request, StringHolder response)
            throws oca_abuse
    {
        // postSynchronous differs from post by taking no numeric parameter and by filling a
        // response holder alongside the boolean result.
        while (true)
        {
            if (!this._is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    // ..write request header
                    _out = this._request("postSynchronous", true);

                    // ..write "in" arguments to "_out".
                    _out.write_wstring(request);

                    // ..invoke the method
                    _in = this._invoke(_out);

                    // ..read "out" arguments and return value from "_in"
                    boolean _result = _in.read_boolean();
                    // The return value precedes out-parameters in the reply, so the boolean must
                    // be read before this wide string, or both would be misread.
                    response.value = _in.read_wstring();
                    // The holder is written only when the call succeeds; on an exception
                    // response.value is left as it was.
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
                // In-process, the servant writes response.value itself, giving the caller the same
                // holder contract as the remote path.
                ServantObject _so = this._servant_preinvoke("postSynchronous", _ob_opsClass);
                if (_so == null)
                {
                    continue;
                }
                ReportSourceOperations _self = (ReportSourceOperations) _so.servant;
                try
                {
                    // The servant both sets the holder and returns the flag; the stub passes the
                    // flag through unchanged.
                    boolean _result = _self.postSynchronous(request, response);
                    return _result;
                } finally
                {
                    this._servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * This operation releases the report source object.
     * 
     */
    public void free()
    {
        // free declares no checked exception, so every failure reaches the caller as a CORBA
        // system exception.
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

                    // Returns once the empty reply has arrived, because _request asked for a
                    // response.
                    return;
                } catch (RemarshalException _rm)
                {
                    continue;
                } catch (ApplicationException _ex)
                {
                    // ..Get the exception id
                    String _ex_id = _ex.getId();
                    // Held so the finally block can release the stream even though its contents
                    // are never read.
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
                // A null ServantObject loops back and checks _is_local again rather than reporting
                // an error.
                ServantObject _so = this._servant_preinvoke("free", _ob_opsClass);
                if (_so == null)
                {
                    continue;
                }
                ReportSourceOperations _self = (ReportSourceOperations) _so.servant;
                try
                {
                    // The local servant frees its own resources; the stub keeps no state that
                    // needs clearing.
                    _self.free();
                } finally
                {
                    this._servant_postinvoke(_so);
                }
            }
            // Reached only after the local branch completes without an exception.
            return;
        }
    }// free

} //.end of: _ReportSourceStub
