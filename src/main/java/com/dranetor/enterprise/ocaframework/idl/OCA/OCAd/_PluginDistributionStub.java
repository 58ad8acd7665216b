/*
 * Lets client code call PluginDistribution operations as plain Java methods. Each method loops:
 * for a remote target it opens a request that expects a reply, writes the arguments in the order
 * PluginDistributionPOA reads them, sends the request and reads the typed result; for a collocated
 * servant it obtains the servant from the ORB, calls the same method on it and then releases it. A
 * RemarshalException, or a servant that is not handed out, restarts the loop, and a user exception
 * in a reply is rethrown as oca_abuse when its id matches, otherwise as UNKNOWN.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAd;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionPackage.plugin_category;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionPackage.plugin_categoryHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqAnsiStringsHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

/**
 * Client proxy for PluginDistribution. A call goes through the ORB unless the servant is collocated, in which
 * case it is called directly.
 */
public class _PluginDistributionStub extends ObjectImpl implements PluginDistribution
{
    /**
     * The interface id reported by _ids, the same string as PluginDistributionHelper.id() and the
     * POA's ids.
     */
    private static final String[] ids = { "IDL:OCA/OCAd/PluginDistribution:1.0" };

    public String[] _ids()
    {
        return ids;
    }

    /**
     * Passed to _servant_preinvoke as the expected type for the direct-call path; the servant it
     * returns is then cast to this interface.
     */
    public static final Class _ob_opsClass = PluginDistributionOperations.class;

    public boolean downloadPlugin(String name, PluginListener listener) throws oca_abuse
    {
        // The loop ends only by a return or a thrown exception; each pass re-checks _is_local, so
        // a retry may switch between the remote and the direct path.
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    // The second argument, true, asks for a reply, which carries the boolean
                    // result or an exception.
                    _out = _request("downloadPlugin", true);
                    _out.write_wstring(name);
                    PluginListenerHelper.write(_out, listener);
                    // _invoke sends the request and returns the reply stream; a user exception in
                    // the reply comes out as ApplicationException, and a request that must be sent
                    // again comes out as RemarshalException.
                    _in = _invoke(_out);
                    boolean _result = _in.read_boolean();
                    return _result;
                }
                catch (RemarshalException _ex)
                {
                    // A remarshal restarts the whole pass, writing the arguments afresh into a new
                    // request.
                    continue;
                }
                catch (ApplicationException _ex)
                {
                    // The reply's repository id selects the exception: oca_abuse is read from the
                    // reply stream and thrown, and any other id is reported as UNKNOWN with the id
                    // in its message.
                    String _id = _ex.getId();
                    _in = _ex.getInputStream();
                    if (_id.equals(oca_abuseHelper.id()))
                        throw oca_abuseHelper.read(_in);
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    // Runs on every exit from the try, including return and rethrow, so the reply
                    // stream is handed back to the ORB; _in is still null when the request failed
                    // before a reply came.
                    _releaseReply(_in);
                }
            }
            // Asks the ORB for the collocated servant of the expected type; null means it cannot
            // be used directly at this moment, and the loop tries again.
            ServantObject _so = _servant_preinvoke("downloadPlugin", _ob_opsClass);
            if (_so == null)
                continue;
            PluginDistributionOperations _localServant = (PluginDistributionOperations) _so.servant;
            try
            {
                // The servant's own method receives the caller's objects themselves, and any
                // oca_abuse it throws goes straight to the caller.
                return _localServant.downloadPlugin(name, listener);
            }
            finally
            {
                // Every servant obtained is paired with this release, whether the call returns or
                // throws.
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    public boolean downloadPluginByType(short type, PluginListener listener) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("downloadPluginByType", true);
                    // The type goes out as a 16-bit short before the listener reference, the order
                    // in which the servant side reads them.
                    _out.write_short(type);
                    PluginListenerHelper.write(_out, listener);
                    _in = _invoke(_out);
                    boolean _result = _in.read_boolean();
                    return _result;
                }
                catch (RemarshalException _ex)
                {
                    continue;
                }
                catch (ApplicationException _ex)
                {
                    String _id = _ex.getId();
                    _in = _ex.getInputStream();
                    if (_id.equals(oca_abuseHelper.id()))
                        throw oca_abuseHelper.read(_in);
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    _releaseReply(_in);
                }
            }
            ServantObject _so = _servant_preinvoke("downloadPluginByType", _ob_opsClass);
            if (_so == null)
                continue;
            PluginDistributionOperations _localServant = (PluginDistributionOperations) _so.servant;
            try
            {
                return _localServant.downloadPluginByType(type, listener);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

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
                    // free has no arguments and no result but still asks for a reply, so the call
                    // returns only once the reply for it arrives.
                    _out = _request("free", true);
                    _in = _invoke(_out);
                    // The empty reply stream is kept in _in only so that the finally block can
                    // release it.
                    return;
                }
                catch (RemarshalException _ex)
                {
                    continue;
                }
                catch (ApplicationException _ex)
                {
                    String _id = _ex.getId();
                    _in = _ex.getInputStream();
                    // free declares no user exceptions, so every id becomes UNKNOWN.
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
            PluginDistributionOperations _localServant = (PluginDistributionOperations) _so.servant;
            try
            {
                _localServant.free();
                return;
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    public String getPluginInfo(String name) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("getPluginInfo", true);
                    // The name is sent as a wide string, and the info comes back as one too.
                    _out.write_wstring(name);
                    _in = _invoke(_out);
                    String _result = _in.read_wstring();
                    return _result;
                }
                catch (RemarshalException _ex)
                {
                    continue;
                }
                catch (ApplicationException _ex)
                {
                    String _id = _ex.getId();
                    _in = _ex.getInputStream();
                    if (_id.equals(oca_abuseHelper.id()))
                        throw oca_abuseHelper.read(_in);
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    _releaseReply(_in);
                }
            }
            ServantObject _so = _servant_preinvoke("getPluginInfo", _ob_opsClass);
            if (_so == null)
                continue;
            PluginDistributionOperations _localServant = (PluginDistributionOperations) _so.servant;
            try
            {
                return _localServant.getPluginInfo(name);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    public String getPluginInfoByType(short type) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("getPluginInfoByType", true);
                    _out.write_short(type);
                    _in = _invoke(_out);
                    String _result = _in.read_wstring();
                    return _result;
                }
                catch (RemarshalException _ex)
                {
                    continue;
                }
                catch (ApplicationException _ex)
                {
                    String _id = _ex.getId();
                    _in = _ex.getInputStream();
                    if (_id.equals(oca_abuseHelper.id()))
                        throw oca_abuseHelper.read(_in);
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    _releaseReply(_in);
                }
            }
            ServantObject _so = _servant_preinvoke("getPluginInfoByType", _ob_opsClass);
            if (_so == null)
                continue;
            PluginDistributionOperations _localServant = (PluginDistributionOperations) _so.servant;
            try
            {
                return _localServant.getPluginInfoByType(type);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    public String[] getPluginInfos(plugin_category category) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("getPluginInfos", true);
                    // The category is written as its unsigned long ordinal through
                    // plugin_categoryHelper.
                    plugin_categoryHelper.write(_out, category);
                    _in = _invoke(_out);
                    // The reply holds a sequence read by SeqAnsiStringsHelper, the form in which
                    // the servant writes it.
                    String[] _result = SeqAnsiStringsHelper.read(_in);
                    return _result;
                }
                catch (RemarshalException _ex)
                {
                    continue;
                }
                catch (ApplicationException _ex)
                {
                    String _id = _ex.getId();
                    _in = _ex.getInputStream();
                    if (_id.equals(oca_abuseHelper.id()))
                        throw oca_abuseHelper.read(_in);
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    _releaseReply(_in);
                }
            }
            ServantObject _so = _servant_preinvoke("getPluginInfos", _ob_opsClass);
            if (_so == null)
                continue;
            PluginDistributionOperations _localServant = (PluginDistributionOperations) _so.servant;
            try
            {
                // On this path the array is returned exactly as the servant produced it, with no
                // marshaling in between.
                return _localServant.getPluginInfos(category);
            }
            finally
            {
                // The servant is released here as well, even when getPluginInfos throws oca_abuse.
                _servant_postinvoke(_so);
            }
        } while (true);
    }
}
