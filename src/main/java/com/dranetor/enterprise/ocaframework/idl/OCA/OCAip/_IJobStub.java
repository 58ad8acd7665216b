/*
 * Client-side proxy for IJob: each of run, stop, kill and free either marshals a request for a
 * remote object or, when the target is collocated, calls the servant directly through
 * IJobOperations. Each method loops, redoing the local/remote choice after a RemarshalException or
 * a null servant lookup. run, stop and kill are sent with no response expected, while free waits
 * for a reply. None of the operations declares a user exception, so any application exception is
 * reported as UNKNOWN.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAip;

import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

public class _IJobStub extends ObjectImpl implements IJob
{
    
    
    
    /**
     * Repository id returned by _ids; every call gets back this same array instance.
     */
    private static final String[] ids = { "IDL:OCA/OCAip/IJob:3.0"};
    
    
    
    @Override
    public String[] _ids()
    {
        return ids;
    }
    /**
     * Expected servant type passed to _servant_preinvoke; the later cast of _so.servant to
     * IJobOperations depends on it.
     */
    public static final Class _ob_opsClass = IJobOperations.class;
    
    
    
    /**
     * Writes the listener reference and then the target locale, as a wide string, as the two
     * in-arguments of run.
     */
    @Override
    public void run(IJobListener listener, String targetLocale)
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    // The false flag marks the request as one-way, so _invoke does not wait for
                    // the servant's result and there is nothing to read back.
                    _out = _request("run", false);
                    IJobListenerHelper.write(_out, listener);
                    _out.write_wstring(targetLocale);
                    _in = _invoke(_out);
                    return ;
                }
                catch (RemarshalException _ex)
                {
                    // The ORB asked for the request to be marshalled again, for example after a
                    // location forward, so the loop starts over and rebuilds it.
                    continue;
                }
                catch (ApplicationException _ex)
                {
                    String _id = _ex.getId();
                    _in = _ex.getInputStream();
                    // run declares no user exceptions, so any exception reply becomes a CORBA
                    // UNKNOWN carrying the received repository id.
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    // Runs on every exit from the try, including the return and the throw above,
                    // so the reply stream goes back to the ORB.
                    _releaseReply(_in);
                }
            }
            // Null means no local servant of the expected type was obtained; the loop then retries
            // and re-checks _is_local.
            ServantObject _so = _servant_preinvoke("run", _ob_opsClass);
            if (_so == null)
                continue;
            IJobOperations _localServant = (IJobOperations) _so.servant;
            try
            {
                _localServant.run(listener, targetLocale);
            }
            finally
            {
                // In finally so the ORB is told the local call ended even when the servant throws.
                _servant_postinvoke(_so);
            }
            // Leaves the loop after one local call; without it the operation would run again.
            break;
        } while (true);
    }
    
    @Override
    public void stop()
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    // Like run, stop is one-way, and it has no arguments to write.
                    _out = _request("stop", false);
                    _in = _invoke(_out);
                    return ;
                }
                catch (RemarshalException _ex)
                {
                    continue;
                }
                catch (ApplicationException _ex)
                {
                    String _id = _ex.getId();
                    _in = _ex.getInputStream();
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    _releaseReply(_in);
                }
            }
            ServantObject _so = _servant_preinvoke("stop", _ob_opsClass);
            if (_so == null)
                continue;
            IJobOperations _localServant = (IJobOperations) _so.servant;
            try
            {
                _localServant.stop();
            }
            finally
            {
                _servant_postinvoke(_so);
            }
            break;
        } while (true);
    }
    
    @Override
    public void kill()
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("kill", false);
                    _in = _invoke(_out);
                    return ;
                }
                catch (RemarshalException _ex)
                {
                    continue;
                }
                catch (ApplicationException _ex)
                {
                    String _id = _ex.getId();
                    _in = _ex.getInputStream();
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    _releaseReply(_in);
                }
            }
            ServantObject _so = _servant_preinvoke("kill", _ob_opsClass);
            if (_so == null)
                continue;
            IJobOperations _localServant = (IJobOperations) _so.servant;
            try
            {
                _localServant.kill();
            }
            finally
            {
                _servant_postinvoke(_so);
            }
            break;
        } while (true);
    }
    
    @Override
    public void free()
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    // Unlike run, stop and kill, free passes true, so _invoke waits for the remote
                    // reply.
                    _out = _request("free", true);
                    _in = _invoke(_out);
                    return ;
                }
                catch (RemarshalException _ex)
                {
                    continue;
                }
                catch (ApplicationException _ex)
                {
                    String _id = _ex.getId();
                    _in = _ex.getInputStream();
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    _releaseReply(_in);
                }
            }
            ServantObject _so = _servant_preinvoke("free", _ob_opsClass);
            if (_so == null)
                continue;
            IJobOperations _localServant = (IJobOperations) _so.servant;
            try
            {
                _localServant.free();
            }
            finally
            {
                _servant_postinvoke(_so);
            }
            break;
        } while (true);
    }
}
