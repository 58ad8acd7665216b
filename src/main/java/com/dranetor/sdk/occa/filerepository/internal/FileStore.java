/*
 * Reads and writes the files of a repository service for one security session. The constructor
 * looks up the FileStore service on the named server through the service manager, using the
 * session's APS, cluster, user URI and logon token, and keeps a proxy to it. put streams the bytes
 * through a writer that the service hands out and returns the path it stored them under; get
 * drains a reader into a byte array; exists asks the service directly. Service faults are mapped
 * through SDKException.map, and transport failures become a ServiceFailure that names the
 * session's APS.
 */
package com.dranetor.sdk.occa.filerepository.internal;

import com.dranetor.enterprise.ocaframework.AbstractStubHelper;
import com.dranetor.enterprise.ocaframework.IManagedService;
import com.dranetor.enterprise.ocaframework.OCAFrameworkException;
import com.dranetor.enterprise.ocaframework.ServerSpec;
import com.dranetor.enterprise.ocaframework.ServiceMgrFactory;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs.FileStoreExHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqReader;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqWriter;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.filerepository.IFileStore;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;
import com.dranetor.thirdparty.org.omg.CORBA.SystemException;

import java.io.ByteArrayOutputStream;

/**
 * The file repository of a session: the FileStore service of the cluster's file repository
 * server, reached through the service manager. A file is written through the writer that put
 * hands out and read through the reader that get hands out.
 */
class FileStore implements IFileStore
{
    /**
     * Narrows the stub that the service manager returns to the FileStore interface.
     */
    private static final IManagedService.IHelperFactory FILESTORE_HELPER = AbstractStubHelper.narrowingWith(FileStoreExHelper::narrow);

    private final ISecuritySession m_session;
    private final _FileStoreExProxy m_fileStore;

    FileStore(String svr, ISecuritySession session) throws SDKException
    {
        m_session = session;
        try
        {
            m_fileStore = new _FileStoreExProxy(ServiceMgrFactory.getServiceMgr().getManagedService("NO_ID", "FileStore",
                new ServerSpec(svr, "fileserver", session.getAPSName(), session.getClusterName()), session.getUserURI(),
                session.getLogonToken(), FILESTORE_HELPER));
        }
        catch (OCAFrameworkException e)
        {
            throw SDKException.map(e);
        }
    }

    /**
     * Wraps a transport failure so that the caller sees which service and which APS failed.
     */
    private SDKException unreachable(SystemException e)
    {
        return new SDKException.ServiceFailure("FileStore", m_session.getAPSName(), e);
    }

    public String put(String path, byte[] content) throws SDKException
    {
        StringHolder stored = new StringHolder();
        try
        {
            // The service fills stored with the path it chose, which put returns; the current time
            // is sent with the request.
            FileSeqWriter writer = m_fileStore.put(path, System.currentTimeMillis(), stored);
            try
            {
                writer.putContent(content);
                writer.flush();
            }
            finally
            {
                // free runs even when writing or flushing fails, so the writer is released on
                // every path.
                writer.free();
            }
        }
        catch (oca_abuse e)
        {
            throw SDKException.map(e);
        }
        catch (SystemException e)
        {
            throw unreachable(e);
        }
        return stored.value;
    }

    public byte[] get(String path) throws SDKException
    {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        try
        {
            FileSeqReader reader = m_fileStore.get(path);
            try
            {
                // Reads chunk by chunk until the reader reports end of file; a file with no
                // content yields an empty array.
                while (!reader.eof())
                    content.write(reader.getContentImmediate());
            }
            finally
            {
                reader.free();
            }
        }
        catch (oca_abuse e)
        {
            throw SDKException.map(e);
        }
        catch (SystemException e)
        {
            throw unreachable(e);
        }
        catch (java.io.IOException e)
        {
            // Writing a byte array to an OutputStream is declared to throw IOException, so that
            // exception is wrapped as Unexpected.
            throw new SDKException.Unexpected(e);
        }
        return content.toByteArray();
    }

    public boolean exists(String path) throws SDKException
    {
        try
        {
            return m_fileStore.exists(path);
        }
        catch (oca_abuse e)
        {
            throw SDKException.map(e);
        }
        catch (SystemException e)
        {
            throw unreachable(e);
        }
    }

    public String toString()
    {
        return "(FileStore:session=" + m_session + ")";
    }
}
