/*
 * Client-side CORBA stub for the AuditEx2 interface, turning each Java call into one named
 * operation on a remote or co-located object. Every method loops and picks a path on each pass. If
 * the object is remote, it marshals the arguments into the stream from `_request`, sends it with
 * `_invoke` and unmarshals the reply. If the object is local, it gets the servant from
 * `_servant_preinvoke` and calls it directly through `AuditEx2Operations`. A `RemarshalException`
 * or a null servant restarts the loop, and user exceptions are mapped back to `oca_abuse` or
 * wrapped in `UNKNOWN`.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqPropertyHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.property;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

/**
 * The ORB-facing plumbing used below (`_is_local`, `_request`, `_invoke`, `_releaseReply` and the
 * servant pre/post hooks) is inherited from `ObjectImpl`. This class adds only per-operation
 * marshalling and the repository ids.
 */
public class _AuditEx2Stub extends ObjectImpl implements AuditEx2
{
    /**
     * Sends `time_stamp` as a 64-bit longlong, `count` as a 32-bit long, `blocking`, and the
     * callback reference. The result comes back through `audit_info.value`, so the caller must
     * pass a non-null holder and read the value after the call returns.
     */
    public void getDataEx2(long time_stamp, int count, boolean blocking, ShutdownCallback shutdownCallback, AuditItemSeqEx2Holder audit_info)
            throws oca_abuse
    {
        // The loop is left only by the `return` at the end or by a throw. Each `continue` repeats
        // the whole attempt, including the local/remote check.
        while (true)
        {
            // Locality is tested again on every pass, so a retry after a remarshal or a null
            // servant may take the other branch.
            if (!_is_local())
            {
                // Both streams start as null so the `finally` below can hand `_in` to
                // `_releaseReply` even when `_request` or `_invoke` exits before assigning it.
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    // Call _request method
                    _out = _request("getDataEx2", true);

                    // Write in and inout parameters
                    _out.write_longlong(time_stamp);
                    // The write order (time stamp, count, blocking, callback) must match the order
                    // in which the server reads the arguments for this operation. Swapping two
                    // writes would make the server misread the request.
                    _out.write_long(count);
                    _out.write_boolean(blocking);
                    // The callback is written as an object reference by its helper, so the server
                    // can call back into it.
                    ShutdownCallbackHelper.write(_out, shutdownCallback);

                    // Invoke request and read results
                    _in = _invoke(_out);

                    // Read object inout parameter
                    audit_info.value = AuditItemSeqEx2Helper.read(_in);
                } catch (RemarshalException e)
                {
                    // Invoke request needs to reexecuted
                    continue;
                } catch (ApplicationException e)
                {
                    // The id is the repository id of the user exception the server raised, and it
                    // is the only way the exceptions are told apart.
                    String exName = e.getId();

                    // `_in` is pointed at the exception's reply stream so the exception body can
                    // be read from it and the `finally` releases that stream.
                    _in = e.getInputStream();
                    // `oca_abuse` is the only user exception this operation maps back, and it is
                    // matched by comparing repository ids.
                    if (exName.equals(oca_abuseHelper.id()))
                    {
                        // The helper unmarshals the exception's fields from the reply stream, and
                        // the result is thrown to the caller as a checked `oca_abuse`.
                        throw oca_abuseHelper.read(_in);
                    }
                    // Any other user exception id is not declared here, so it surfaces as the
                    // CORBA system exception `UNKNOWN` with the id in its message.
                    throw new UNKNOWN("Unexpected User Exception: " + exName);
                } finally
                {
                    // Runs after every remote attempt, whether it returned normally, threw, or is
                    // about to retry through `continue`.
                    _releaseReply(_in);
                }
            } else
            // Is local
            {
                // A null `ServantObject` means the local servant cannot be used for this call, so
                // the loop retries and rechecks `_is_local`. `_ob_opsClass` names the operations
                // interface the servant is expected to implement.
                ServantObject so = _servant_preinvoke("getDataEx2", _ob_opsClass);
                if (so == null)
                    continue;
                // The servant is reached through the operations interface, so the local call skips
                // marshalling completely.
                AuditEx2Operations source = (AuditEx2Operations)so.servant;

                try
                {
                    // The caller's holder goes straight to the servant, which sets
                    // `audit_info.value` itself. No request or reply streams are involved.
                    source.getDataEx2(time_stamp, count, blocking, shutdownCallback, audit_info);
                } finally
                {
                    // Placed in `finally` so every successful `_servant_preinvoke` is paired with
                    // a post-invoke, even when the servant throws `oca_abuse` or a runtime
                    // exception.
                    _servant_postinvoke(so);
                }
            }
            // Both branches fall through to here after a completed call. Only the retry paths
            // above skip it.
            return;
        } // while (true)
    }

    /**
     * The sequence of properties is written through `SeqPropertyHelper`, and the reply carries no
     * result. No user exception is declared, so every `ApplicationException` becomes `UNKNOWN`.
     */
    public void pushSettings(property[] properties)
    {
        while (true)
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                // A retry rebuilds the request from scratch and writes `properties` again, because
                // the previous output stream is abandoned.
                try
                {
                    // Call _request method
                    _out = _request("pushSettings", true);

                    // Write in and inout parameters
                    SeqPropertyHelper.write(_out, properties);

                    // Invoke request and read results
                    _in = _invoke(_out);
                } catch (RemarshalException e)
                {
                    // Invoke request needs to reexecuted
                    continue;
                } catch (ApplicationException e)
                {
                    String exName = e.getId();

                    _in = e.getInputStream();
                    // There is no id comparison because no user exception can be returned to the
                    // caller of this operation.
                    throw new UNKNOWN("Unexpected User Exception: " + exName);
                } finally
                {
                    _releaseReply(_in);
                }
            } else
            // Is local
            {
                // Same local path as the other methods: null means retry, and the servant receives
                // the caller's array as it is.
                ServantObject so = _servant_preinvoke("pushSettings", _ob_opsClass);
                if (so == null)
                    continue;
                AuditEx2Operations source = (AuditEx2Operations)so.servant;

                try
                {
                    source.pushSettings(properties);
                } finally
                {
                    _servant_postinvoke(so);
                }
            }
            return;
        } // while (true)
    }

    /**
     * Like `getDataEx2` but without the time stamp and callback. It writes `count` then `blocking`
     * and fills an `AuditItemSeqExHolder` from the reply.
     */
    public void getDataEx(int count, boolean blocking, AuditItemSeqExHolder audit_info) throws oca_abuse
    {
        while (true)
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    // Call _request method
                    _out = _request("getDataEx", true);

                    // Write in and inout parameters
                    _out.write_long(count);
                    // Only two arguments go into the request, in this order, and the reply holds
                    // the sequence that is read into `audit_info.value`.
                    _out.write_boolean(blocking);

                    // Invoke request and read results
                    _in = _invoke(_out);

                    // Read object inout parameter
                    audit_info.value = AuditItemSeqExHelper.read(_in);
                } catch (RemarshalException e)
                {
                    // Invoke request needs to reexecuted
                    continue;
                } catch (ApplicationException e)
                {
                    String exName = e.getId();

                    _in = e.getInputStream();
                    if (exName.equals(oca_abuseHelper.id()))
                    {
                        throw oca_abuseHelper.read(_in);
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + exName);
                } finally
                {
                    _releaseReply(_in);
                }
            } else
            // Is local
            {
                ServantObject so = _servant_preinvoke("getDataEx", _ob_opsClass);
                if (so == null)
                    continue;
                // The cast uses `AuditEx2Operations` even for this operation, because the servant
                // behind this stub implements the full AuditEx2 operations interface.
                AuditEx2Operations source = (AuditEx2Operations)so.servant;

                try
                {
                    source.getDataEx(count, blocking, audit_info);
                } finally
                {
                    _servant_postinvoke(so);
                }
            }
            return;
        } // while (true)
    }

    /**
     * There are no arguments, so the request carries only the operation name. The reply holds one
     * wide string, read with `read_wstring`.
     */
    public String versionInfo() throws oca_abuse
    {
        while (true)
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    // Call _request method
                    _out = _request("versionInfo", true);

                    // Invoke request and read results
                    _in = _invoke(_out);
                    // The result is read before the `return`. The `finally` still releases the
                    // reply stream before control leaves the method.
                    String __result = null;
                    __result = _in.read_wstring();
                    return __result;
                } catch (RemarshalException e)
                {
                    // Invoke request needs to reexecuted
                    continue;
                } catch (ApplicationException e)
                {
                    String exName = e.getId();

                    _in = e.getInputStream();
                    if (exName.equals(oca_abuseHelper.id()))
                    {
                        throw oca_abuseHelper.read(_in);
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + exName);
                } finally
                {
                    _releaseReply(_in);
                }
            } else
            // Is local
            {
                ServantObject so = _servant_preinvoke("versionInfo", _ob_opsClass);
                if (so == null)
                    continue;
                AuditEx2Operations source = (AuditEx2Operations)so.servant;

                try
                {
                    // A direct servant call, whose value is returned after the `finally` has run
                    // `_servant_postinvoke`.
                    return source.versionInfo();
                } finally
                {
                    _servant_postinvoke(so);
                }
            }
        } // while (true)
    }

    /**
     * Same shape as `versionInfo` but with its own operation name. The server is asked for
     * "getVersion" and returns one wide string.
     */
    public String getVersion() throws oca_abuse
    {
        while (true)
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    // Call _request method
                    _out = _request("getVersion", true);

                    // Invoke request and read results
                    _in = _invoke(_out);
                    // If `read_wstring` fails, the exception propagates past the `catch` clauses,
                    // because only remarshal and application exceptions are caught.
                    String __result = null;
                    __result = _in.read_wstring();
                    return __result;
                } catch (RemarshalException e)
                {
                    // Invoke request needs to reexecuted
                    continue;
                } catch (ApplicationException e)
                {
                    String exName = e.getId();

                    _in = e.getInputStream();
                    if (exName.equals(oca_abuseHelper.id()))
                    {
                        throw oca_abuseHelper.read(_in);
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + exName);
                } finally
                {
                    _releaseReply(_in);
                }
            } else
            // Is local
            {
                ServantObject so = _servant_preinvoke("getVersion", _ob_opsClass);
                if (so == null)
                    continue;
                AuditEx2Operations source = (AuditEx2Operations)so.servant;

                try
                {
                    return source.getVersion();
                } finally
                {
                    _servant_postinvoke(so);
                }
            }
        } // while (true)
    }

    /**
     * The reply for this operation holds a single IDL float, read with `read_float`.
     */
    public float getSchema() throws oca_abuse
    {
        while (true)
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    // Call _request method
                    _out = _request("getSchema", true);

                    // Invoke request and read results
                    _in = _invoke(_out);
                    // The 0.0 start value is always overwritten by the read on the next line. It
                    // never reaches the caller.
                    float __result = (float)0.0;
                    __result = _in.read_float();
                    return __result;
                } catch (RemarshalException e)
                {
                    // Invoke request needs to reexecuted
                    continue;
                } catch (ApplicationException e)
                {
                    String exName = e.getId();

                    _in = e.getInputStream();
                    if (exName.equals(oca_abuseHelper.id()))
                    {
                        throw oca_abuseHelper.read(_in);
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + exName);
                } finally
                {
                    _releaseReply(_in);
                }
            } else
            // Is local
            {
                ServantObject so = _servant_preinvoke("getSchema", _ob_opsClass);
                if (so == null)
                    continue;
                AuditEx2Operations source = (AuditEx2Operations)so.servant;

                try
                {
                    return source.getSchema();
                } finally
                {
                    _servant_postinvoke(so);
                }
            }
        } // while (true)
    }

    /**
     * Get information about auditee.
     */
    public AuditeeInfo getAuditeeInfo() throws oca_abuse
    {
        // Same retry loop as the other methods. The result is a structured value, so it is decoded
        // by a generated helper instead of a primitive read.
        while (true)
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    // Call _request method
                    _out = _request("getAuditeeInfo", true);

                    // Invoke request and read results
                    _in = _invoke(_out);
                    AuditeeInfo __result = null;
                    // `AuditeeInfo_TYPEHelper` unmarshals the whole struct from the reply in the
                    // field order its type defines.
                    __result = AuditeeInfo_TYPEHelper.read(_in);
                    return __result;
                } catch (RemarshalException e)
                {
                    // Invoke request needs to reexecuted
                    continue;
                } catch (ApplicationException e)
                {
                    String exName = e.getId();

                    _in = e.getInputStream();
                    if (exName.equals(oca_abuseHelper.id()))
                    {
                        throw oca_abuseHelper.read(_in);
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + exName);
                } finally
                {
                    _releaseReply(_in);
                }
            } else
            // Is local
            {
                ServantObject so = _servant_preinvoke("getAuditeeInfo", _ob_opsClass);
                if (so == null)
                    continue;
                AuditEx2Operations source = (AuditEx2Operations)so.servant;

                try
                {
                    // The local path returns the servant's own `AuditeeInfo` object to the caller,
                    // with no marshalling in between.
                    return source.getAuditeeInfo();
                } finally
                {
                    _servant_postinvoke(so);
                }
            }
        } // while (true)
    }

    /**
     * Writes `p0` as a 32-bit long and `p1` as a boolean, and stores the reply's sequence in
     * `p2.value`. `p2` must be non-null on the remote path.
     */
    public void getData(int p0, boolean p1, AuditItemSeqHolder p2) throws oca_abuse
    {
        while (true)
        {
            if (!_is_local())
                {
                    OutputStream _out = null;
                    InputStream _in = null;
                    try
                    {
                        // Call _request method
                        _out = _request("getData", true);

                        // Write in and inout parameters
                        _out.write_long(p0);
                        // The order `p0` then `p1` must match the server's argument order for
                        // "getData".
                        _out.write_boolean(p1);

                        // Invoke request and read results
                        _in = _invoke(_out);

                        // Read object inout parameter
                        p2.value = AuditItemSeqHelper.read(_in);
                    } catch (RemarshalException e)
                    {
                        // Invoke request needs to reexecuted
                        continue;
                    } catch (ApplicationException e)
                    {
                        String exName = e.getId();

                        _in = e.getInputStream();
                        if (exName.equals(oca_abuseHelper.id()))
                        {
                            // As in the other operations, only `oca_abuse` is turned back into a
                            // checked exception.
                            throw oca_abuseHelper.read(_in);
                        }
                        throw new UNKNOWN("Unexpected User Exception: " + exName);
                    } finally
                    {
                        _releaseReply(_in);
                    }
                }
                else
                {

                    ServantObject so = _servant_preinvoke("getData", _ob_opsClass);
                    // A null servant sends the loop back to the locality check instead of failing
                    // the call.
                    if (so == null)
                    {
                        continue;
                    }
                    AuditEx2Operations source = (AuditEx2Operations)so.servant;

                    try
                    {
                        // The holder is passed straight through, so the servant's assignment to
                        // `p2.value` is what the caller sees.
                        source.getData(p0, p1, p2);
                    }
                    finally
                    {
                        _servant_postinvoke(so);
                    }
                }
                return;
        }
    }

    /**
     * The `EventId` argument is written by its generated helper. The reply carries no result, and
     * success is signalled only by the absence of an exception.
     */
    public void clearData(EventId p0) throws oca_abuse
    {
        while (true)
        {
            if (!_is_local())
                {
                    OutputStream _out = null;
                    InputStream _in = null;
                    try
                    {
                        // Call _request method
                        _out = _request("clearData", true);

                        // Write in and inout parameters
                        EventId_TYPEHelper.write(_out, p0);

                        // Invoke request and read results
                        _in = _invoke(_out);
                    } catch (RemarshalException e)
                    {
                        // Invoke request needs to reexecuted
                        continue;
                    } catch (ApplicationException e)
                    {
                        String exName = e.getId();

                        _in = e.getInputStream();
                        if (exName.equals(oca_abuseHelper.id()))
                        {
                            // The only declared failure mode of this operation is `oca_abuse`,
                            // read from the reply like everywhere else in this stub.
                            throw oca_abuseHelper.read(_in);
                        }
                        throw new UNKNOWN("Unexpected User Exception: " + exName);
                    } finally
                    {
                        _releaseReply(_in);
                    }
                }
                else
                {

                    ServantObject so = _servant_preinvoke("clearData", _ob_opsClass);
                    if (so == null)
                    {
                        continue;
                    }
                    AuditEx2Operations source = (AuditEx2Operations)so.servant;

                    try
                    {
                        // The local path gives the servant the same `EventId` reference the caller
                        // passed.
                        source.clearData(p0);
                    }
                    finally
                    {
                        _servant_postinvoke(so);
                    }
                }
                return;
        }

    }

    /**
     * Sends `p0` as a 64-bit longlong, the same wire type `getDataEx2` uses for its time stamp.
     * There is no result.
     */
    public void updateTimeStamp(long p0) throws oca_abuse
    {
        while (true)
        {
            if (!_is_local())
                {
                    OutputStream _out = null;
                    InputStream _in = null;
                    try
                    {
                        // Call _request method
                        _out = _request("updateTimeStamp", true);

                        // Write in and inout parameters
                        _out.write_longlong(p0);

                        // Invoke request and read results
                        _in = _invoke(_out);
                    } catch (RemarshalException e)
                    {
                        // Invoke request needs to reexecuted
                        continue;
                    } catch (ApplicationException e)
                    {
                        String exName = e.getId();

                        _in = e.getInputStream();
                        if (exName.equals(oca_abuseHelper.id()))
                        {
                            throw oca_abuseHelper.read(_in);
                        }
                        // Unrecognised user exception ids become `UNKNOWN`, exactly as in the
                        // other operations that declare `oca_abuse`.
                        throw new UNKNOWN("Unexpected User Exception: " + exName);
                    } finally
                    {
                        _releaseReply(_in);
                    }
                }
                else
                {

                    ServantObject so = _servant_preinvoke("updateTimeStamp", _ob_opsClass);
                    if (so == null)
                    {
                        continue;
                    }
                    AuditEx2Operations source = (AuditEx2Operations)so.servant;

                    try
                    {
                        // On the local path the value is handed to the servant unchanged.
                        source.updateTimeStamp(p0);
                    }
                    finally
                    {
                        _servant_postinvoke(so);
                    }
                }
                return;
        }

    }

    /**
     * A request with no arguments and no result. Like `pushSettings`, it declares no user
     * exception, so every `ApplicationException` ends as `UNKNOWN`.
     */
    public void free()
    {
        while (true)
        {
            if (!_is_local())
                {
                    OutputStream _out = null;
                    InputStream _in = null;
                    try
                    {
                        // Call _request method
                        _out = _request("free", true);

                        // Invoke request and read results
                        _in = _invoke(_out);
                    } catch (RemarshalException e)
                    {
                        // Invoke request needs to reexecuted
                        continue;
                    } catch (ApplicationException e)
                    {
                        String exName = e.getId();

                        _in = e.getInputStream();
                        // The reply stream is taken from the exception only so that the `finally`
                        // can release it, because nothing is read from it.
                        throw new UNKNOWN("Unexpected User Exception: " + exName);
                    } finally
                    {
                        _releaseReply(_in);
                    }
                }
                else
                {

                    ServantObject so = _servant_preinvoke("free", _ob_opsClass);
                    if (so == null)
                    {
                        continue;
                    }
                    AuditEx2Operations source = (AuditEx2Operations)so.servant;

                    try
                    {
                        // The servant's `free` runs between pre-invoke and post-invoke, like every
                        // local call here.
                        source.free();
                    }
                    finally
                    {
                        _servant_postinvoke(so);
                    }
                }
                return;
        }

    }

    // get interface repository id.
    private final static String[] ids = { "IDL:OCA/OCAAudit/AuditEx2:1.0", "IDL:OCA/OCAAudit/AuditEx:1.0", "IDL:OCA/OCAAudit/Audit:3.0" };
    /**
     * Returns the static array itself rather than a copy, so every instance shares one array. It
     * lists the AuditEx2 id first, followed by the AuditEx and Audit ids.
     */
    public String[] _ids()
    {
        return ids;
    }

    /**
     * The class object handed to every `_servant_preinvoke` call in this stub. The local paths
     * then cast the servant to this same `AuditEx2Operations` type.
     */
    public final static java.lang.Class _ob_opsClass = AuditEx2Operations.class;
}
