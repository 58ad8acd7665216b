/*
 * Implements the SessionBatch client interface as a CORBA stub whose every operation loops until
 * it returns or throws. On each pass it chooses between a remote call through the ORB and a direct
 * call on a collocated servant. Remotely, arguments are marshalled in declared order, and the
 * reply is read back as the int result followed by the holder out-parameters in the same order. An
 * oca_abuse reply is rebuilt as that exception, and any other user exception id becomes UNKNOWN.
 * Locally, the servant is obtained with _servant_preinvoke, called through SessionBatchOperations
 * and released with _servant_postinvoke. A RemarshalException or a null servant sends the loop
 * round again.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAs;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.BatchPackage.BatchInChunk;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.BatchPackage.BatchInChunkHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.BatchPackage.BatchOutStreamHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper;
import com.dranetor.thirdparty.org.omg.CORBA.IntHolder;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

/**
 * Client stub for SessionBatch: a request goes out through the reference's delegate, or straight to
 * the servant when it is collocated.
 */
public class _SessionBatchStub extends ObjectImpl implements SessionBatch
{
    /**
     * Repository ids this reference answers to, most derived first; _ids hands out this same
     * static array, so callers must only read it.
     */
    private static final String[] ids = {
        "IDL:OCA/OCAs/SessionBatch:1.0",
        "IDL:OCA/OCAs/SessionEx:1.0",
        "IDL:OCA/OCAs/Session:1.0"
    };

    /**
     * Expected servant type handed to _servant_preinvoke on every local path; each local branch
     * casts the returned servant to this interface.
     */
    public static final Class _ob_opsClass = SessionBatchOperations.class;

    /**
     * Returns the shared static array itself, not a copy, so a change made through any caller
     * would be seen by every stub instance.
     */
    public String[] _ids()
    {
        return ids;
    }

    /**
     * Sends two wide strings and receives an int result plus two wide strings into param3 and
     * param4; on the remote path the holders are filled only when the call returns normally, so
     * after an exception they keep what the caller put in them.
     */
    public int AdmGetUserId(String param1, String param2, StringHolder param3, StringHolder param4) throws oca_abuse
    {
        // The remote or local decision is made afresh on each pass, after a RemarshalException or
        // a null servant; the loop is left only by a return or a throw.
        while (true)
        {
            // _is_local is false when no collocated servant can be used, so the request goes
            // through the ORB.
            if (!_is_local())
            {
                // Both streams start null so the finally block can hand back whatever reply
                // exists; if _request or _invoke throws first, in is still null when _releaseReply
                // runs.
                OutputStream out = null;
                InputStream in = null;
                try
                {
                    // true asks for a reply; the operation name is what the server dispatches on,
                    // and the local branch passes the same name to _servant_preinvoke.
                    out = _request("AdmGetUserId", true);
                    // Arguments go out in parameter order and the server reads them in that order,
                    // so swapping these two writes would swap the values it sees.
                    out.write_wstring(param1);
                    out.write_wstring(param2);
                    in = _invoke(out);
                    // _invoke sends the request and returns the reply stream, whose body holds the
                    // int result first and then each out-parameter in declared order; these reads
                    // must stay in this sequence.
                    int __result = in.read_long();
                    param3.value = in.read_wstring();
                    param4.value = in.read_wstring();
                    // Returning leaves the loop; a RemarshalException instead is swallowed, so the
                    // loop builds and sends a fresh request on the next pass.
                    return __result;
                }
                catch (RemarshalException e)
                {
                }
                catch (ApplicationException e)
                {
                    // A user exception arrived; its repository id selects the type, and its body
                    // is read from the exception's stream, which is also kept in in so the finally
                    // block releases it.
                    String id = e.getId();
                    in = e.getInputStream();
                    // oca_abuse is the only user exception this operation declares, so its helper
                    // rebuilds it from the stream and it is thrown as a checked exception.
                    if (id.equals(oca_abuseHelper.id()))
                    {
                        throw oca_abuseHelper.read(in);
                    }
                    // A reply with any other id cannot be typed here and reaches the caller as the
                    // system exception UNKNOWN, with the unexpected id in its message.
                    throw new UNKNOWN("Unexpected User Exception: " + id);
                }
                finally
                {
                    // Runs on every exit from the try (return, throw or swallowed remarshal), so
                    // each reply stream obtained in this pass is handed back once.
                    _releaseReply(in);
                }
            }
            else
            {
                // Asks the ORB for the collocated servant checked against _ob_opsClass; null means
                // local dispatch is not possible now, and continue re-evaluates _is_local.
                ServantObject so = _servant_preinvoke("AdmGetUserId", _ob_opsClass);
                if (so == null)
                {
                    continue;
                }
                try
                {
                    // Holders are passed straight through, so the servant writes out values into
                    // the caller's own holder objects, and anything the servant throws propagates
                    // unchanged.
                    return ((SessionBatchOperations) so.servant).AdmGetUserId(param1, param2, param3, param4);
                }
                finally
                {
                    // Pairs with the successful preinvoke above and runs even when the servant
                    // throws.
                    _servant_postinvoke(so);
                }
            }
        }
    }

    /**
     * Same wire layout as AdmGetUserId: two wide strings out, and back an int followed by two wide
     * strings, read into param3 then param4.
     */
    public int AdmGetUserName(String param1, String param2, StringHolder param3, StringHolder param4) throws oca_abuse
    {
        while (true)
        {
            if (!_is_local())
            {
                OutputStream out = null;
                InputStream in = null;
                try
                {
                    out = _request("AdmGetUserName", true);
                    out.write_wstring(param1);
                    out.write_wstring(param2);
                    in = _invoke(out);
                    // The result is read before either holder because the reply carries it first;
                    // reading a wide string here instead would misalign every later field.
                    int __result = in.read_long();
                    param3.value = in.read_wstring();
                    param4.value = in.read_wstring();
                    return __result;
                }
                catch (RemarshalException e)
                {
                }
                catch (ApplicationException e)
                {
                    String id = e.getId();
                    in = e.getInputStream();
                    if (id.equals(oca_abuseHelper.id()))
                    {
                        throw oca_abuseHelper.read(in);
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + id);
                }
                finally
                {
                    _releaseReply(in);
                }
            }
            else
            {
                ServantObject so = _servant_preinvoke("AdmGetUserName", _ob_opsClass);
                if (so == null)
                {
                    continue;
                }
                try
                {
                    return ((SessionBatchOperations) so.servant).AdmGetUserName(param1, param2, param3, param4);
                }
                finally
                {
                    _servant_postinvoke(so);
                }
            }
        }
    }

    /**
     * Two wide strings in; the reply is the int result followed by one wide string for param3.
     */
    public int AdmValidateGroup(String param1, String param2, StringHolder param3) throws oca_abuse
    {
        while (true)
        {
            if (!_is_local())
            {
                OutputStream out = null;
                InputStream in = null;
                try
                {
                    out = _request("AdmValidateGroup", true);
                    out.write_wstring(param1);
                    out.write_wstring(param2);
                    in = _invoke(out);
                    int __result = in.read_long();
                    // The single out wide string follows the result directly, so this is the last
                    // read from the reply.
                    param3.value = in.read_wstring();
                    return __result;
                }
                catch (RemarshalException e)
                {
                }
                catch (ApplicationException e)
                {
                    String id = e.getId();
                    in = e.getInputStream();
                    if (id.equals(oca_abuseHelper.id()))
                    {
                        throw oca_abuseHelper.read(in);
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + id);
                }
                finally
                {
                    _releaseReply(in);
                }
            }
            else
            {
                ServantObject so = _servant_preinvoke("AdmValidateGroup", _ob_opsClass);
                if (so == null)
                {
                    continue;
                }
                try
                {
                    return ((SessionBatchOperations) so.servant).AdmValidateGroup(param1, param2, param3);
                }
                finally
                {
                    _servant_postinvoke(so);
                }
            }
        }
    }

    /**
     * Wire layout identical to AdmValidateGroup; only the operation name sent differs, and that
     * name alone decides which server method runs.
     */
    public int AdmValidateUser(String param1, String param2, StringHolder param3) throws oca_abuse
    {
        while (true)
        {
            if (!_is_local())
            {
                OutputStream out = null;
                InputStream in = null;
                try
                {
                    out = _request("AdmValidateUser", true);
                    out.write_wstring(param1);
                    out.write_wstring(param2);
                    in = _invoke(out);
                    int __result = in.read_long();
                    param3.value = in.read_wstring();
                    return __result;
                }
                catch (RemarshalException e)
                {
                }
                catch (ApplicationException e)
                {
                    String id = e.getId();
                    in = e.getInputStream();
                    if (id.equals(oca_abuseHelper.id()))
                    {
                        throw oca_abuseHelper.read(in);
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + id);
                }
                finally
                {
                    _releaseReply(in);
                }
            }
            else
            {
                // Local dispatch uses the same operation name as the remote request, so both paths
                // reach the same servant method.
                ServantObject so = _servant_preinvoke("AdmValidateUser", _ob_opsClass);
                if (so == null)
                {
                    continue;
                }
                try
                {
                    return ((SessionBatchOperations) so.servant).AdmValidateUser(param1, param2, param3);
                }
                finally
                {
                    _servant_postinvoke(so);
                }
            }
        }
    }

    /**
     * Takes only input arguments, so the reply body is just the int result and nothing else is
     * read from it.
     */
    public int ChangePassword(String param1, String param2) throws oca_abuse
    {
        while (true)
        {
            if (!_is_local())
            {
                OutputStream out = null;
                InputStream in = null;
                try
                {
                    // Both wide strings are written before _invoke; nothing may be added to out
                    // after the request is sent.
                    out = _request("ChangePassword", true);
                    out.write_wstring(param1);
                    out.write_wstring(param2);
                    in = _invoke(out);
                    int __result = in.read_long();
                    return __result;
                }
                catch (RemarshalException e)
                {
                }
                catch (ApplicationException e)
                {
                    String id = e.getId();
                    in = e.getInputStream();
                    if (id.equals(oca_abuseHelper.id()))
                    {
                        throw oca_abuseHelper.read(in);
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + id);
                }
                finally
                {
                    _releaseReply(in);
                }
            }
            else
            {
                ServantObject so = _servant_preinvoke("ChangePassword", _ob_opsClass);
                if (so == null)
                {
                    continue;
                }
                try
                {
                    return ((SessionBatchOperations) so.servant).ChangePassword(param1, param2);
                }
                finally
                {
                    _servant_postinvoke(so);
                }
            }
        }
    }

    /**
     * Writes a wide string, then two ints as 32-bit CORBA longs; the octet sequence that follows
     * the result in the reply is unmarshalled by the holder itself.
     */
    public int GetLogonToken(String param1, int param2, int param3, SeqOctetHolder param4) throws oca_abuse
    {
        while (true)
        {
            if (!_is_local())
            {
                OutputStream out = null;
                InputStream in = null;
                try
                {
                    out = _request("GetLogonToken", true);
                    out.write_wstring(param1);
                    // write_long carries a full 32-bit value, matching Java int, so any int,
                    // negative ones included, arrives unchanged; the order string, int, int must
                    // match the server's reads.
                    out.write_long(param2);
                    out.write_long(param3);
                    in = _invoke(out);
                    int __result = in.read_long();
                    // The holder's _read consumes the sequence that follows the result in the
                    // reply and stores it in the holder.
                    param4._read(in);
                    return __result;
                }
                catch (RemarshalException e)
                {
                }
                catch (ApplicationException e)
                {
                    String id = e.getId();
                    in = e.getInputStream();
                    if (id.equals(oca_abuseHelper.id()))
                    {
                        throw oca_abuseHelper.read(in);
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + id);
                }
                finally
                {
                    _releaseReply(in);
                }
            }
            else
            {
                ServantObject so = _servant_preinvoke("GetLogonToken", _ob_opsClass);
                if (so == null)
                {
                    continue;
                }
                try
                {
                    return ((SessionBatchOperations) so.servant).GetLogonToken(param1, param2, param3, param4);
                }
                finally
                {
                    _servant_postinvoke(so);
                }
            }
        }
    }

    /**
     * No in-parameters: the reply holds the int result and then one 32-bit long, which goes into
     * param1.value.
     */
    public int GetPasswordExpiry(IntHolder param1) throws oca_abuse
    {
        while (true)
        {
            if (!_is_local())
            {
                OutputStream out = null;
                InputStream in = null;
                try
                {
                    // Nothing is written between _request and _invoke because this operation sends
                    // no arguments.
                    out = _request("GetPasswordExpiry", true);
                    in = _invoke(out);
                    int __result = in.read_long();
                    // Read second, because the reply puts the out-parameter after the result.
                    param1.value = in.read_long();
                    return __result;
                }
                catch (RemarshalException e)
                {
                }
                catch (ApplicationException e)
                {
                    String id = e.getId();
                    in = e.getInputStream();
                    if (id.equals(oca_abuseHelper.id()))
                    {
                        throw oca_abuseHelper.read(in);
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + id);
                }
                finally
                {
                    _releaseReply(in);
                }
            }
            else
            {
                ServantObject so = _servant_preinvoke("GetPasswordExpiry", _ob_opsClass);
                if (so == null)
                {
                    continue;
                }
                try
                {
                    return ((SessionBatchOperations) so.servant).GetPasswordExpiry(param1);
                }
                finally
                {
                    _servant_postinvoke(so);
                }
            }
        }
    }

    /**
     * One wide string in; the reply gives the int result, then one wide string for param2.
     */
    public int GetSecondaryCredential(String param1, StringHolder param2) throws oca_abuse
    {
        while (true)
        {
            if (!_is_local())
            {
                OutputStream out = null;
                InputStream in = null;
                try
                {
                    out = _request("GetSecondaryCredential", true);
                    out.write_wstring(param1);
                    in = _invoke(out);
                    int __result = in.read_long();
                    // param2 is assigned only after the result has been read successfully.
                    param2.value = in.read_wstring();
                    return __result;
                }
                catch (RemarshalException e)
                {
                }
                catch (ApplicationException e)
                {
                    String id = e.getId();
                    in = e.getInputStream();
                    if (id.equals(oca_abuseHelper.id()))
                    {
                        throw oca_abuseHelper.read(in);
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + id);
                }
                finally
                {
                    _releaseReply(in);
                }
            }
            else
            {
                ServantObject so = _servant_preinvoke("GetSecondaryCredential", _ob_opsClass);
                if (so == null)
                {
                    continue;
                }
                try
                {
                    return ((SessionBatchOperations) so.servant).GetSecondaryCredential(param1, param2);
                }
                finally
                {
                    _servant_postinvoke(so);
                }
            }
        }
    }

    /**
     * All four parameters are out-only holders, so the request has no body, and the reply yields
     * the result followed by four wide strings.
     */
    public int GetUserInfo(StringHolder param1, StringHolder param2, StringHolder param3, StringHolder param4) throws oca_abuse
    {
        while (true)
        {
            if (!_is_local())
            {
                OutputStream out = null;
                InputStream in = null;
                try
                {
                    out = _request("GetUserInfo", true);
                    in = _invoke(out);
                    int __result = in.read_long();
                    // Reading order maps reply fields to holders: the first wide string after the
                    // result always lands in param1, the fourth in param4.
                    param1.value = in.read_wstring();
                    param2.value = in.read_wstring();
                    param3.value = in.read_wstring();
                    param4.value = in.read_wstring();
                    return __result;
                }
                catch (RemarshalException e)
                {
                }
                catch (ApplicationException e)
                {
                    String id = e.getId();
                    in = e.getInputStream();
                    if (id.equals(oca_abuseHelper.id()))
                    {
                        throw oca_abuseHelper.read(in);
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + id);
                }
                finally
                {
                    _releaseReply(in);
                }
            }
            else
            {
                ServantObject so = _servant_preinvoke("GetUserInfo", _ob_opsClass);
                if (so == null)
                {
                    continue;
                }
                try
                {
                    return ((SessionBatchOperations) so.servant).GetUserInfo(param1, param2, param3, param4);
                }
                finally
                {
                    _servant_postinvoke(so);
                }
            }
        }
    }

    /**
     * Sends only the wide string; the octet sequence after the int result is read into param2 by
     * the holder's own _read.
     */
    public int GetV7LogonToken(String param1, SeqOctetHolder param2) throws oca_abuse
    {
        while (true)
        {
            if (!_is_local())
            {
                OutputStream out = null;
                InputStream in = null;
                try
                {
                    out = _request("GetV7LogonToken", true);
                    out.write_wstring(param1);
                    in = _invoke(out);
                    int __result = in.read_long();
                    // Delegating to the holder keeps the sequence format in one place for every
                    // operation that returns this type.
                    param2._read(in);
                    return __result;
                }
                catch (RemarshalException e)
                {
                }
                catch (ApplicationException e)
                {
                    String id = e.getId();
                    in = e.getInputStream();
                    if (id.equals(oca_abuseHelper.id()))
                    {
                        throw oca_abuseHelper.read(in);
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + id);
                }
                finally
                {
                    _releaseReply(in);
                }
            }
            else
            {
                ServantObject so = _servant_preinvoke("GetV7LogonToken", _ob_opsClass);
                if (so == null)
                {
                    continue;
                }
                try
                {
                    return ((SessionBatchOperations) so.servant).GetV7LogonToken(param1, param2);
                }
                finally
                {
                    _servant_postinvoke(so);
                }
            }
        }
    }

    /**
     * Sends the token bytes as an octet sequence; a null array throws NullPointerException at
     * param1.length after the request stream is created but before _invoke.
     */
    public int ReleaseToken(byte[] param1) throws oca_abuse
    {
        while (true)
        {
            if (!_is_local())
            {
                OutputStream out = null;
                InputStream in = null;
                try
                {
                    out = _request("ReleaseToken", true);
                    // The count is written as an unsigned long ahead of the bytes; e.g. a 3-byte
                    // token goes out as 3 followed by those 3 octets, and an empty array sends
                    // just 0.
                    out.write_ulong(param1.length);
                    // Writes the whole array from offset 0 in one bulk call, matching the count
                    // just written.
                    out.write_octet_array(param1, 0, param1.length);
                    in = _invoke(out);
                    int __result = in.read_long();
                    return __result;
                }
                catch (RemarshalException e)
                {
                }
                catch (ApplicationException e)
                {
                    String id = e.getId();
                    in = e.getInputStream();
                    if (id.equals(oca_abuseHelper.id()))
                    {
                        throw oca_abuseHelper.read(in);
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + id);
                }
                finally
                {
                    _releaseReply(in);
                }
            }
            else
            {
                ServantObject so = _servant_preinvoke("ReleaseToken", _ob_opsClass);
                if (so == null)
                {
                    continue;
                }
                try
                {
                    return ((SessionBatchOperations) so.servant).ReleaseToken(param1);
                }
                finally
                {
                    _servant_postinvoke(so);
                }
            }
        }
    }

    /**
     * Two wide strings in, only the int result back; the same layout as ChangePassword under a
     * different operation name.
     */
    public int SetSecondaryCredential(String param1, String param2) throws oca_abuse
    {
        while (true)
        {
            if (!_is_local())
            {
                OutputStream out = null;
                InputStream in = null;
                try
                {
                    out = _request("SetSecondaryCredential", true);
                    out.write_wstring(param1);
                    out.write_wstring(param2);
                    in = _invoke(out);
                    // No out-parameters, so the reply ends after this one long.
                    int __result = in.read_long();
                    return __result;
                }
                catch (RemarshalException e)
                {
                }
                catch (ApplicationException e)
                {
                    String id = e.getId();
                    in = e.getInputStream();
                    if (id.equals(oca_abuseHelper.id()))
                    {
                        throw oca_abuseHelper.read(in);
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + id);
                }
                finally
                {
                    _releaseReply(in);
                }
            }
            else
            {
                ServantObject so = _servant_preinvoke("SetSecondaryCredential", _ob_opsClass);
                if (so == null)
                {
                    continue;
                }
                try
                {
                    return ((SessionBatchOperations) so.servant).SetSecondaryCredential(param1, param2);
                }
                finally
                {
                    _servant_postinvoke(so);
                }
            }
        }
    }

    /**
     * No arguments and no out-parameters: the request carries only the operation name and the
     * reply only the int result.
     */
    public int UserLogoff() throws oca_abuse
    {
        while (true)
        {
            if (!_is_local())
            {
                OutputStream out = null;
                InputStream in = null;
                try
                {
                    out = _request("UserLogoff", true);
                    in = _invoke(out);
                    // The result is the whole reply body for this operation.
                    int __result = in.read_long();
                    return __result;
                }
                catch (RemarshalException e)
                {
                }
                catch (ApplicationException e)
                {
                    String id = e.getId();
                    in = e.getInputStream();
                    if (id.equals(oca_abuseHelper.id()))
                    {
                        throw oca_abuseHelper.read(in);
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + id);
                }
                finally
                {
                    _releaseReply(in);
                }
            }
            else
            {
                ServantObject so = _servant_preinvoke("UserLogoff", _ob_opsClass);
                if (so == null)
                {
                    continue;
                }
                try
                {
                    return ((SessionBatchOperations) so.servant).UserLogoff();
                }
                finally
                {
                    _servant_postinvoke(so);
                }
            }
        }
    }

    /**
     * Declares no user exception, so the ApplicationException branch has no helper to match and
     * turns every user exception into UNKNOWN.
     */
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
                    // Nothing is read from the reply; without this return the loop would send the
                    // request again.
                    return;
                }
                catch (RemarshalException e)
                {
                }
                catch (ApplicationException e)
                {
                    String id = e.getId();
                    in = e.getInputStream();
                    // Unlike the other operations there is no id check before this throw, because
                    // free has no typed user exception to rebuild.
                    throw new UNKNOWN("Unexpected User Exception: " + id);
                }
                finally
                {
                    _releaseReply(in);
                }
            }
            else
            {
                ServantObject so = _servant_preinvoke("free", _ob_opsClass);
                if (so == null)
                {
                    continue;
                }
                try
                {
                    ((SessionBatchOperations) so.servant).free();
                    // Without this return the void call would fall back into the loop and invoke
                    // the servant again.
                    return;
                }
                finally
                {
                    _servant_postinvoke(so);
                }
            }
        }
    }

    /**
     * Sends the same arguments as GetLogonToken, but the out-parameter comes back as a wide string
     * in a StringHolder rather than an octet sequence.
     */
    public int GetLogonTokenEx(String param1, int param2, int param3, StringHolder param4) throws oca_abuse
    {
        while (true)
        {
            if (!_is_local())
            {
                OutputStream out = null;
                InputStream in = null;
                try
                {
                    out = _request("GetLogonTokenEx", true);
                    out.write_wstring(param1);
                    out.write_long(param2);
                    out.write_long(param3);
                    in = _invoke(out);
                    int __result = in.read_long();
                    // The wide string follows the int result, so it is read second.
                    param4.value = in.read_wstring();
                    return __result;
                }
                catch (RemarshalException e)
                {
                }
                catch (ApplicationException e)
                {
                    String id = e.getId();
                    in = e.getInputStream();
                    if (id.equals(oca_abuseHelper.id()))
                    {
                        throw oca_abuseHelper.read(in);
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + id);
                }
                finally
                {
                    _releaseReply(in);
                }
            }
            else
            {
                ServantObject so = _servant_preinvoke("GetLogonTokenEx", _ob_opsClass);
                if (so == null)
                {
                    continue;
                }
                try
                {
                    return ((SessionBatchOperations) so.servant).GetLogonTokenEx(param1, param2, param3, param4);
                }
                finally
                {
                    _servant_postinvoke(so);
                }
            }
        }
    }

    /**
     * Sends one wide string where ReleaseToken sends an octet sequence; only the int result comes
     * back.
     */
    public int ReleaseTokenEx(String param1) throws oca_abuse
    {
        while (true)
        {
            if (!_is_local())
            {
                OutputStream out = null;
                InputStream in = null;
                try
                {
                    out = _request("ReleaseTokenEx", true);
                    // The single argument is the whole request body.
                    out.write_wstring(param1);
                    in = _invoke(out);
                    int __result = in.read_long();
                    return __result;
                }
                catch (RemarshalException e)
                {
                }
                catch (ApplicationException e)
                {
                    String id = e.getId();
                    in = e.getInputStream();
                    if (id.equals(oca_abuseHelper.id()))
                    {
                        throw oca_abuseHelper.read(in);
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + id);
                }
                finally
                {
                    _releaseReply(in);
                }
            }
            else
            {
                ServantObject so = _servant_preinvoke("ReleaseTokenEx", _ob_opsClass);
                if (so == null)
                {
                    continue;
                }
                try
                {
                    return ((SessionBatchOperations) so.servant).ReleaseTokenEx(param1);
                }
                finally
                {
                    _servant_postinvoke(so);
                }
            }
        }
    }

    /**
     * Sends a sequence of BatchInChunk structures and receives the output into param2; there is no
     * int result, so the reply holds only the out-parameter.
     */
    public void Process(BatchInChunk[] param1, BatchOutStreamHolder param2) throws oca_abuse
    {
        while (true)
        {
            if (!_is_local())
            {
                OutputStream out = null;
                InputStream in = null;
                try
                {
                    out = _request("Process", true);
                    // The count goes first, then each element through BatchInChunkHelper in array
                    // order; e.g. two chunks go out as 2, chunk 0, chunk 1, and a null array fails
                    // at param1.length.
                    out.write_ulong(param1.length);
                    for (int i0 = 0; i0 < param1.length; i0++) {
                        BatchInChunkHelper.write(out, param1[i0]);
                    }
                    in = _invoke(out);
                    // BatchOutStreamHolder._read fills param2 from the reply, which is the only
                    // thing the reply carries.
                    param2._read(in);
                    return;
                }
                catch (RemarshalException e)
                {
                }
                catch (ApplicationException e)
                {
                    String id = e.getId();
                    in = e.getInputStream();
                    if (id.equals(oca_abuseHelper.id()))
                    {
                        throw oca_abuseHelper.read(in);
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + id);
                }
                finally
                {
                    _releaseReply(in);
                }
            }
            else
            {
                ServantObject so = _servant_preinvoke("Process", _ob_opsClass);
                if (so == null)
                {
                    continue;
                }
                try
                {
                    ((SessionBatchOperations) so.servant).Process(param1, param2);
                    // Without this return the void call would fall back into the loop and call the
                    // servant again.
                    return;
                }
                finally
                {
                    _servant_postinvoke(so);
                }
            }
        }
    }
}
