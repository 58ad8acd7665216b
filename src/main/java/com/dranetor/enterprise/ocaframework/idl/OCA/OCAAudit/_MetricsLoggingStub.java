/*
 * Client-side proxy for the MetricsLogging remote interface. Each method either marshals a request
 * through the ORB and decodes the reply, or calls the servant directly when the target lives in
 * the same process. Remote calls all follow one pattern: _request opens an outgoing stream, the
 * arguments are written in declaration order, _invoke sends the request and returns the reply
 * stream, and the result is read back in the declared type. User exceptions arrive as
 * ApplicationException and are matched against oca_abuse; any other id becomes a CORBA UNKNOWN.
 * Both paths call the same method again when the ORB asks for remarshalling or refuses local
 * dispatch.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

public class _MetricsLoggingStub extends ObjectImpl implements MetricsLogging
{
    /**
     * Repository id returned by _ids, which the ORB uses to identify the interface this proxy
     * speaks for.
     */
    private static final String _type_ids[] = {
        "IDL:OCA/OCAAudit/MetricsLogging:3.0"
    };

    public String[] _ids()
    {
        return _type_ids;
    }

    /**
     * Passed to _servant_preinvoke so the ORB can check that a colocated servant implements these
     * operations before the stub casts it.
     */
    public static final Class _ob_opsClass = com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit.MetricsLoggingOperations.class;

    /**
     * Uses the same remote-or-local pattern as every other method here; the remote branch returns
     * a wide string read from the reply.
     */
    public String versionInfo() throws oca_abuse
    { 
        if(!_is_local()) {
            OutputStream _output = null;
            InputStream  _input = null;
            try {

                String _result;
                // The true flag asks for a reply, so _invoke waits and then hands back the reply
                // stream.
                _output = this._request("versionInfo", true);
                _input = this._invoke(_output);
                // The reply carries only the return value, read as a wide string; no out arguments
                // follow it.
                _result = _input.read_wstring();
                return _result;

            } catch(RemarshalException _exception) {
                // RemarshalException means the ORB wants the request sent again, such as after a
                // location forward; the recursive call rebuilds the request from scratch.
                return this.versionInfo();
            } catch(ApplicationException _exception) {
                String _exception_id = _exception.getId();
                // The exception's own stream replaces _input, so the finally block releases that
                // stream instead of a normal reply.
                _input = _exception.getInputStream();


                // oca_abuse is the only user exception these operations declare, so its id is the
                // only one decoded into a typed exception.
                if (_exception_id.equals(oca_abuseHelper.id())){
                    throw oca_abuseHelper.read(_input);
                } else {
                    
                    
                    // An id the stub does not recognise cannot be unmarshalled, so it is reported
                    // as a system exception carrying the id text.
                    throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
                }
            } finally {
                // Runs on every exit, including the exception and retry paths, so the reply stream
                // always goes back to the ORB.
                this._releaseReply(_input);
            }
        } else {
            // Local branch: _servant_preinvoke finds the colocated servant for the named
            // operation, and a null result means direct dispatch is not possible for this call.
            ServantObject _so = _servant_preinvoke("versionInfo", _ob_opsClass);

            if(_so == null) {
                // Calling the method again re-tests _is_local, so the call can fall back to the
                // remote branch instead of failing.
                return this.versionInfo();
            }

            // The cast relies on the check against _ob_opsClass that _servant_preinvoke has
            // already made.
            MetricsLoggingOperations _localServant = (MetricsLoggingOperations)_so.servant;

            try {

                return _localServant.versionInfo();

            } finally {
                // Pairs with the preinvoke above and has to run even if the servant throws, which
                // is why it sits in finally.
                _servant_postinvoke(_so);
            }
        }
    } 

    public String getVersion() throws oca_abuse
    { 
        if(!_is_local()) {
            OutputStream _output = null;
            InputStream  _input = null;
            try {

                String _result;
                _output = this._request("getVersion", true);
                _input = this._invoke(_output);
                _result = _input.read_wstring();
                return _result;

            } catch(RemarshalException _exception) {
                return this.getVersion();
            } catch(ApplicationException _exception) {
                String _exception_id = _exception.getId();
                _input = _exception.getInputStream();


                if (_exception_id.equals(oca_abuseHelper.id())){
                    throw oca_abuseHelper.read(_input);
                } else {
                    
                    
                    throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
                }
            } finally {
                this._releaseReply(_input);
            }
        } else {
            ServantObject _so = _servant_preinvoke("getVersion", _ob_opsClass);

            if(_so == null) {
                return this.getVersion();
            }

            MetricsLoggingOperations _localServant = (MetricsLoggingOperations)_so.servant;

            try {

                return _localServant.getVersion();

            } finally {
                _servant_postinvoke(_so);
            }
        }
    } 

    public float getSchema() throws oca_abuse
    { 
        if(!_is_local()) {
            OutputStream _output = null;
            InputStream  _input = null;
            try {

                float _result;
                _output = this._request("getSchema", true);
                _input = this._invoke(_output);
                // Same pattern as versionInfo, except that the reply value is an IDL float read
                // with read_float.
                _result = _input.read_float();
                return _result;

            } catch(RemarshalException _exception) {
                return this.getSchema();
            } catch(ApplicationException _exception) {
                String _exception_id = _exception.getId();
                _input = _exception.getInputStream();


                if (_exception_id.equals(oca_abuseHelper.id())){
                    throw oca_abuseHelper.read(_input);
                } else {
                    
                    
                    throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
                }
            } finally {
                this._releaseReply(_input);
            }
        } else {
            ServantObject _so = _servant_preinvoke("getSchema", _ob_opsClass);

            if(_so == null) {
                return this.getSchema();
            }

            MetricsLoggingOperations _localServant = (MetricsLoggingOperations)_so.servant;

            try {

                return _localServant.getSchema();

            } finally {
                _servant_postinvoke(_so);
            }
        }
    } 

    public void getData(int startIndex, boolean clear, MetricsItemSeqHolder data) throws oca_abuse
    { 
        if(!_is_local()) {
            OutputStream _output = null;
            InputStream  _input = null;
            try {

                _output = this._request("getData", true);
                // The arguments go out in declaration order, the 32-bit IDL long first and the
                // boolean second, and the server reads them in that same order.
                _output.write_long(startIndex);
                _output.write_boolean(clear);
                _input = this._invoke(_output);
                // The sequence from the reply replaces data.value; data must be a non-null holder
                // or this line throws NullPointerException.
                data.value = MetricsItemSeqHelper.read(_input);
                return;

            } catch(RemarshalException _exception) {
                // The retried call fills the same holder, and the method then ends after the
                // finally block.
                this.getData(startIndex, clear, data);
            } catch(ApplicationException _exception) {
                String _exception_id = _exception.getId();
                _input = _exception.getInputStream();


                if (_exception_id.equals(oca_abuseHelper.id())){
                    throw oca_abuseHelper.read(_input);
                } else {
                    
                    
                    throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
                }
            } finally {
                this._releaseReply(_input);
            }
        } else {
            ServantObject _so = _servant_preinvoke("getData", _ob_opsClass);

            if(_so == null) {
                this.getData(startIndex, clear, data);
                return;
            }

            MetricsLoggingOperations _localServant = (MetricsLoggingOperations)_so.servant;

            try {
                // On the local path the servant receives the caller's holder and sets data.value
                // itself.
                _localServant.getData(startIndex, clear, data);
                return;

            } finally {
                _servant_postinvoke(_so);
            }
        }
    } 

    public void clearData(EventId minId) throws oca_abuse
    { 
        if(!_is_local()) {
            OutputStream _output = null;
            InputStream  _input = null;
            try {

                _output = this._request("clearData", true);
                // EventId is marshalled by its TYPE helper; the reply has no body, so nothing is
                // read after _invoke.
                EventId_TYPEHelper.write(_output, minId);
                _input = this._invoke(_output);
                return;

            } catch(RemarshalException _exception) {
                this.clearData(minId);
            } catch(ApplicationException _exception) {
                String _exception_id = _exception.getId();
                _input = _exception.getInputStream();


                if (_exception_id.equals(oca_abuseHelper.id())){
                    throw oca_abuseHelper.read(_input);
                } else {
                    
                    
                    throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
                }
            } finally {
                this._releaseReply(_input);
            }
        } else {
            ServantObject _so = _servant_preinvoke("clearData", _ob_opsClass);

            if(_so == null) {
                this.clearData(minId);
                return;
            }

            MetricsLoggingOperations _localServant = (MetricsLoggingOperations)_so.servant;

            try {
                _localServant.clearData(minId);
                return;

            } finally {
                _servant_postinvoke(_so);
            }
        }
    } 

    public void updateTimeStamp(long timeStamp) throws oca_abuse
    { 
        if(!_is_local()) {
            OutputStream _output = null;
            InputStream  _input = null;
            try {

                _output = this._request("updateTimeStamp", true);
                // The Java long goes out as an IDL long long, so all 64 bits are kept.
                _output.write_longlong(timeStamp);
                _input = this._invoke(_output);
                return;

            } catch(RemarshalException _exception) {
                this.updateTimeStamp(timeStamp);
            } catch(ApplicationException _exception) {
                String _exception_id = _exception.getId();
                _input = _exception.getInputStream();


                if (_exception_id.equals(oca_abuseHelper.id())){
                    throw oca_abuseHelper.read(_input);
                } else {
                    
                    
                    throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
                }
            } finally {
                this._releaseReply(_input);
            }
        } else {
            ServantObject _so = _servant_preinvoke("updateTimeStamp", _ob_opsClass);

            if(_so == null) {
                this.updateTimeStamp(timeStamp);
                return;
            }

            MetricsLoggingOperations _localServant = (MetricsLoggingOperations)_so.servant;

            try {
                _localServant.updateTimeStamp(timeStamp);
                return;

            } finally {
                _servant_postinvoke(_so);
            }
        }
    } 

    /**
     * free declares no user exceptions, so this method has no oca_abuse handling.
     */
    public void free()
    { 
        if(!_is_local()) {
            OutputStream _output = null;
            InputStream  _input = null;
            try {

                _output = this._request("free", true);
                _input = this._invoke(_output);
                return;

            } catch(RemarshalException _exception) {
                this.free();
            } catch(ApplicationException _exception) {
                String _exception_id = _exception.getId();
                _input = _exception.getInputStream();


                
                
                
                // Because free declares no user exceptions, every ApplicationException it receives
                // ends up as UNKNOWN.
                throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
            } finally {
                this._releaseReply(_input);
            }
        } else {
            ServantObject _so = _servant_preinvoke("free", _ob_opsClass);

            if(_so == null) {
                this.free();
                return;
            }

            MetricsLoggingOperations _localServant = (MetricsLoggingOperations)_so.servant;

            try {
                _localServant.free();
                return;

            } finally {
                _servant_postinvoke(_so);
            }
        }
    } 
}
