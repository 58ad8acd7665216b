/*
 * Keeps files in the server's shared m_files map, keyed by exact path, and locks on the server
 * object that CMSServer's synchronized methods also lock. put returns a writer that buffers bytes
 * and stores nothing until flush or free, each of which replaces the entry with everything written
 * so far. get gives a reader of the bytes stored at that moment, with its own position. A read
 * returns from the position to the end, or at most the partial maximum length when that is above
 * zero, then advances. isFile is the same as exists, and isDir is true when any stored path starts
 * with the path plus '/'. A missing path in get, remove or copy raises FILE_NOT_FOUND, and the
 * remaining operations throw NO_IMPLEMENT.
 */
package com.dranetor.cms;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs.FileProp;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs.FileStoreExPOA;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs.Int64sWire;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs.StringPair;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqReader;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqReaderPOA;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqWriter;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqWriterPOA;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.thirdparty.org.omg.CORBA.DoubleHolder;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The CMS stand-in's file repository server (FileStore): it keeps the files in memory under their
 * paths. A file is written through a writer, stored when the writer is flushed or freed, and read
 * through a reader.
 */
class FileRepository extends FileStoreExPOA
{
    private final CMSServer m_server;

    FileRepository(CMSServer server)
    {
        m_server = server;
    }

    private byte[] file(String path) throws oca_abuse
    {
        synchronized (m_server)
        {
            byte[] content = m_server.m_files.get(path);
            if (content == null)
                throw CMSServer.abuse(CMSServer.FILE_NOT_FOUND, "The file " + path + " does not exist.");
            return content;
        }
    }

    public FileSeqWriter put(String path, double lastModified, StringHolder stored)
    {
        stored.value = path;
        return new Writer(path)._this();
    }

    public FileSeqReader get(String path) throws oca_abuse
    {
        return new Reader(file(path))._this();
    }

    public boolean exists(String path)
    {
        synchronized (m_server)
        {
            return m_server.m_files.containsKey(path);
        }
    }

    public boolean isFile(String path)
    {
        return exists(path);
    }

    public boolean isDir(String path)
    {
        String dir = path.endsWith("/") ? path : path + "/";
        synchronized (m_server)
        {
            for (String file : m_server.m_files.keySet())
            {
                if (file.startsWith(dir))
                    return true;
            }
        }
        return false;
    }

    public void remove(String path) throws oca_abuse
    {
        file(path);
        synchronized (m_server)
        {
            m_server.m_files.remove(path);
        }
    }

    public void copy(String source, String destination, boolean overwrite) throws oca_abuse
    {
        byte[] content = file(source);
        synchronized (m_server)
        {
            if (!overwrite && m_server.m_files.containsKey(destination))
                throw CMSServer.abuse(CMSServer.FILE_NOT_FOUND, "The file " + destination + " exists already.");
            m_server.m_files.put(destination, content);
        }
    }

    public void free()
    {
    }

    public Int64sWire bytes()
    {
        throw CMSServer.unsupported("bytes");
    }

    public FileSeqWriter checkout(String path, double maxWait)
    {
        throw CMSServer.unsupported("checkout");
    }

    public int counts()
    {
        throw CMSServer.unsupported("counts");
    }

    public void diskUsageInfo(DoubleHolder total, DoubleHolder free, DoubleHolder used)
    {
        throw CMSServer.unsupported("diskUsageInfo");
    }

    public void freeLocalFileReader(String path)
    {
        throw CMSServer.unsupported("freeLocalFileReader");
    }

    public void freeLocalFileWriter(String path)
    {
        throw CMSServer.unsupported("freeLocalFileWriter");
    }

    public Int64sWire getLastModifiedTime(String path)
    {
        throw CMSServer.unsupported("getLastModifiedTime");
    }

    public String getLocalHostname()
    {
        throw CMSServer.unsupported("getLocalHostname");
    }

    public String getLogicalName()
    {
        throw CMSServer.unsupported("getLogicalName");
    }

    public String getRootPath()
    {
        throw CMSServer.unsupported("getRootPath");
    }

    public float getSchema()
    {
        throw CMSServer.unsupported("getSchema");
    }

    public String getTempPath()
    {
        throw CMSServer.unsupported("getTempPath");
    }

    public String getVersion()
    {
        throw CMSServer.unsupported("getVersion");
    }

    public FileProp[] listing(String path)
    {
        throw CMSServer.unsupported("listing");
    }

    public String manageLocalFileReader(String path)
    {
        throw CMSServer.unsupported("manageLocalFileReader");
    }

    public String manageLocalFileWriter(String path, String localPath, boolean createDir)
    {
        throw CMSServer.unsupported("manageLocalFileWriter");
    }

    public FileSeqWriter putUnique(String path, String prefix, String suffix, double lastModified, StringHolder stored)
    {
        throw CMSServer.unsupported("putUnique");
    }

    public void setLastModifiedTime(String path, Int64sWire lastModified)
    {
        throw CMSServer.unsupported("setLastModifiedTime");
    }

    public Int64sWire size(String path)
    {
        throw CMSServer.unsupported("size");
    }

    public int subCounts(String path, boolean recurse)
    {
        throw CMSServer.unsupported("subCounts");
    }

    public String versionInfo()
    {
        throw CMSServer.unsupported("versionInfo");
    }

    public FileSeqWriter checkoutForAppend(String path, double maxWait)
    {
        throw CMSServer.unsupported("checkoutForAppend");
    }

    public void remapSessions(StringPair[] sessions)
    {
        throw CMSServer.unsupported("remapSessions");
    }

    public void unregisterSessions(String[] sessions)
    {
        throw CMSServer.unsupported("unregisterSessions");
    }

    /**
     * Writes one file; what it was given is stored on flush and on free.
     */
    private final class Writer extends FileSeqWriterPOA
    {
        private final String m_path;
        private final ByteArrayOutputStream m_content = new ByteArrayOutputStream();

        Writer(String path)
        {
            m_path = path;
        }

        public void putContent(byte[] bytes)
        {
            m_content.write(bytes, 0, bytes.length);
        }

        public void putContentString(String content)
        {
            putContent(content.getBytes(StandardCharsets.UTF_8));
        }

        public void flush()
        {
            synchronized (m_server)
            {
                m_server.m_files.put(m_path, m_content.toByteArray());
            }
        }

        public void free()
        {
            flush();
        }
    }

    /**
     * Reads one file from its position, in parts of at most the partial length when one is set.
     */
    private static final class Reader extends FileSeqReaderPOA
    {
        private final byte[] m_content;
        private int m_position;
        private short m_partialMaxLength;

        Reader(byte[] content)
        {
            m_content = content;
        }

        public int getSize()
        {
            return m_content.length;
        }

        public boolean eof()
        {
            return m_position >= m_content.length;
        }

        public void rewind()
        {
            m_position = 0;
        }

        public void seek(int position)
        {
            m_position = Math.max(0, Math.min(position, m_content.length));
        }

        public int tell()
        {
            return m_position;
        }

        public byte[] getContentImmediate()
        {
            int end = m_partialMaxLength > 0 ? Math.min(m_content.length, m_position + m_partialMaxLength) : m_content.length;
            byte[] part = Arrays.copyOfRange(m_content, m_position, end);
            m_position = end;
            return part;
        }

        public String getContentImmediateString()
        {
            return new String(getContentImmediate(), StandardCharsets.UTF_8);
        }

        public short setPartialMaxLength(short maxLength)
        {
            short old = m_partialMaxLength;
            m_partialMaxLength = maxLength;
            return old;
        }

        public void free()
        {
        }
    }
}
