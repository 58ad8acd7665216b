/*
 * Client-side proxy for a remote PageChild object. Each method either marshals its arguments into
 * a CORBA request and reads the reply, or, when the ORB reports the target as colocated, calls the
 * servant's operations directly. Every method runs the same loop, restarting from the top when the
 * ORB raises RemarshalException or refuses local dispatch, so a retry may take either path.
 * getPageChildWorker reads a PageChildWorker reference from the reply, stopWorkerThread returns
 * the server's boolean, and parentIsAlive and stop carry no data either way.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;

public class _PageChildStub extends ObjectImpl implements PageChild {

    private static final String[] repositoryIds = {
        "IDL:OCA/OCAcr/PageChild:1.0"
    };

    /**
     * Returns the static array itself rather than a copy, so a change a caller makes to it is seen
     * by every instance of this stub.
     */
    public String[] _ids ()
    {
        return repositoryIds;
    }

    /**
     * Passed to _servant_preinvoke as the expected servant type; the casts in the local branches
     * assume the colocated servant implements PageChildOperations.
     */
    public static final Class _ob_opsClass = PageChildOperations.class;

    /* operations  */
    public PageChildWorker getPageChildWorker (int nID)
        throws oca_abuse
    {
        com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream $in = null;
        // No counter bounds this loop: it repeats until a call returns or throws something other
        // than RemarshalException, and _is_local is checked again on each pass.
        while(true) {
            if(!this._is_local()) {
                com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream $out = null;
                try {
                    $out = this._request("getPageChildWorker",true);
                    // nID goes out as an IDL unsigned long with the Java int's bits unchanged, so
                    // -1 arrives on the server as 4294967295.
                    $out.write_ulong(nID);
                    $in = this._invoke($out);
                    PageChildWorker $result = PageChildWorkerHelper.read($in);
                    return $result;
                } catch(com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException $ex) {
                    // RemarshalException means the ORB needs the request built again, so continue
                    // starts a fresh request instead of failing the call.
                    continue;
                } catch(com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException $ex) {
                    String _id = $ex.getId();

                    $in = $ex.getInputStream();
                    // oca_abuse is the only user exception this operation declares, so only that
                    // id is unmarshalled and rethrown; any other id is wrapped in the unchecked
                    // CORBA UNKNOWN exception.
                    if(_id.equals(oca_abuseHelper.id())) {
                        throw oca_abuseHelper.read($in);
                    } else {
                        throw new UNKNOWN("Unexpected User Exception: "+_id);
                    }
                } finally {
                    // Runs after the result or exception object has been read from $in, so the
                    // reply stream is released only once nothing more is read from it.
                    this._releaseReply($in);
                }
            } else {
                com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject $so = this._servant_preinvoke("getPageChildWorker",_ob_opsClass);
                // A null ServantObject means local dispatch was refused; continue retries, and the
                // fresh _is_local check may send the call down the remote path.
                if( $so == null) continue;
                PageChildOperations $self = (PageChildOperations)$so.servant;
                try {
                    return $self.getPageChildWorker(nID);
                } finally {
                    // Pairs every successful preinvoke with a postinvoke, even when the servant
                    // throws oca_abuse or a runtime exception.
                    this._servant_postinvoke($so);
                }
            }
        }
    }

    /**
     * Sends nID then timeoutInSeconds, both as unsigned longs in declaration order; for (7, 30)
     * the request body holds 7 followed by 30, and the single boolean in the reply is returned as
     * is.
     */
    public boolean stopWorkerThread (int nID, int timeoutInSeconds)
        throws oca_abuse
    {
        com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream $in = null;
        while(true) {
            if(!this._is_local()) {
                com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream $out = null;
                try {
                    $out = this._request("stopWorkerThread",true);
                    $out.write_ulong(nID);
                    $out.write_ulong(timeoutInSeconds);
                    $in = this._invoke($out);
                    boolean $result = $in.read_boolean();
                    return $result;
                } catch(com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException $ex) {
                    continue;
                } catch(com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException $ex) {
                    String _id = $ex.getId();

                    $in = $ex.getInputStream();
                    if(_id.equals(oca_abuseHelper.id())) {
                        throw oca_abuseHelper.read($in);
                    } else {
                        throw new UNKNOWN("Unexpected User Exception: "+_id);
                    }
                } finally {
                    this._releaseReply($in);
                }
            } else {
                com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject $so = this._servant_preinvoke("stopWorkerThread",_ob_opsClass);
                if( $so == null) continue;
                PageChildOperations $self = (PageChildOperations)$so.servant;
                try {
                    return $self.stopWorkerThread(nID, timeoutInSeconds);
                } finally {
                    this._servant_postinvoke($so);
                }
            }
        }
    }

    /**
     * No arguments are sent and no result is read; with no user exceptions declared, every
     * ApplicationException from the server becomes UNKNOWN.
     */
    public void parentIsAlive ()
    {
        com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream $in = null;
        while(true) {
            if(!this._is_local()) {
                com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream $out = null;
                try {
                    $out = this._request("parentIsAlive",true);
                    $in = this._invoke($out);
                    return;
                } catch(com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException $ex) {
                    continue;
                } catch(com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException $ex) {
                    String _id = $ex.getId();

                    $in = $ex.getInputStream();
                    throw new UNKNOWN("Unexpected User Exception: "+_id);
                } finally {
                    this._releaseReply($in);
                }
            } else {
                com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject $so = this._servant_preinvoke("parentIsAlive",_ob_opsClass);
                if( $so == null) continue;
                PageChildOperations $self = (PageChildOperations)$so.servant;
                try {
                    $self.parentIsAlive();
                    return;
                } finally {
                    this._servant_postinvoke($so);
                }
            }
        }
    }

    public void stop ()
    {
        com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream $in = null;
        while(true) {
            if(!this._is_local()) {
                com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream $out = null;
                try {
                    $out = this._request("stop",true);
                    $in = this._invoke($out);
                    return;
                } catch(com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException $ex) {
                    continue;
                } catch(com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException $ex) {
                    String _id = $ex.getId();

                    $in = $ex.getInputStream();
                    throw new UNKNOWN("Unexpected User Exception: "+_id);
                } finally {
                    this._releaseReply($in);
                }
            } else {
                com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject $so = this._servant_preinvoke("stop",_ob_opsClass);
                if( $so == null) continue;
                PageChildOperations $self = (PageChildOperations)$so.servant;
                try {
                    $self.stop();
                    return;
                } finally {
                    this._servant_postinvoke($so);
                }
            }
        }
    }

}
