/*
 * Client proxy for OCAEvent's two attributes, timecode and parent. Each getter loops: for a remote
 * target it sends a _get_ request, reads the reply and retries whenever the ORB asks for
 * remarshalling. For a colocated target it gets the servant through _servant_preinvoke, calls it
 * directly and always ends with _servant_postinvoke.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

/**
 * Generated from IDL interface "OCAEvent".
 */

public class _OCAEventStub extends ObjectImpl implements OCAEvent {
    /**
     * Holds the same repository id string as the skeleton's table; it is returned by _ids.
     */
    private static final String ids[] = { "IDL:img.seagatesoftware.com/OCA/OCAEvent:3.2"};
    public String[] _ids() {
        return ids;
    }

    /**
     * Passed to _servant_preinvoke as the interface that a colocated servant is expected to
     * implement.
     */
    public static final Class _ob_opsClass = com.dranetor.enterprise.ocaframework.idl.OCA.OCAEventOperations.class;

    public int timecode() {
        ServantObject _so;
        while (true) {
            // remote
            if (!_is_local()) {
                // Both streams start null so the finally block can release the reply even when
                // _request or _invoke throws before any reply exists.
                OutputStream _output = null;
                InputStream _input = null;
                try {
                    // The true flag asks for a response. The name must match the entry the
                    // skeleton's _invoke searches for.
                    _output = this._request("_get_timecode",true);
                    _input = this._invoke(_output);
                    int _result = _input.read_long();
                    return _result;
                } catch(RemarshalException _rx) {
                } catch(ApplicationException _upEx) {
                    // Any user exception in the reply becomes an UNKNOWN system exception carrying
                    // its repository id.
                    String _id = _upEx.getId();
                    throw new UNKNOWN("Unexpected User Exception: "+_id);
                } finally {
                    this._releaseReply(_input);
                }
                // remarshal requested: retry
                continue;
            }

            // local
            _so = _servant_preinvoke("timecode", _ob_opsClass);
            // A null ServantObject means the direct call is not available, so the loop repeats and
            // rechecks whether the object is local.
            if (_so != null) break;
        }
        com.dranetor.enterprise.ocaframework.idl.OCA.OCAEventOperations _self = (com.dranetor.enterprise.ocaframework.idl.OCA.OCAEventOperations)_so.servant;
        try {
            return _self.timecode();
        } finally {
            // Runs in finally so the ORB's preinvoke state is released even if the servant throws.
            _servant_postinvoke(_so);
        }
    } // end _get_timecode

    public com.dranetor.enterprise.ocaframework.idl.OCA.OCAEvent parent() {
        ServantObject _so;
        while (true) {
            // remote
            if (!_is_local()) {
                OutputStream _output = null;
                InputStream _input = null;
                try {
                    _output = this._request("_get_parent",true);
                    _input = this._invoke(_output);
                    // The parent reference is read with OCAEventHelper, which matches how the
                    // skeleton writes it.
                    com.dranetor.enterprise.ocaframework.idl.OCA.OCAEvent _result = OCAEventHelper.read(_input);
                    return _result;
                } catch(RemarshalException _rx) {
                } catch(ApplicationException _upEx) {
                    String _id = _upEx.getId();
                    throw new UNKNOWN("Unexpected User Exception: "+_id);
                } finally {
                    this._releaseReply(_input);
                }
                // remarshal requested: retry
                continue;
            }

            // local
            _so = _servant_preinvoke("parent", _ob_opsClass);
            if (_so != null) break;
        }
        com.dranetor.enterprise.ocaframework.idl.OCA.OCAEventOperations _self = (com.dranetor.enterprise.ocaframework.idl.OCA.OCAEventOperations)_so.servant;
        try {
            return _self.parent();
        } finally {
            _servant_postinvoke(_so);
        }
    } // end _get_parent

}
