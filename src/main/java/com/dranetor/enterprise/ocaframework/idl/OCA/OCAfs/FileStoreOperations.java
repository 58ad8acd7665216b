/*
 * Declares the FileStore operation set that client proxies and servants implement: queries about
 * paths and about the store itself, file transfer through FileSeqReader and FileSeqWriter objects,
 * and copy, remove and timestamp changes. Every operation except free declares oca_abuse as its
 * checked failure. Where an operation yields more than one value, the extra values come back
 * through CORBA holder objects the caller supplies, as diskUsageInfo and put show.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqReader;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqWriter;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.thirdparty.org.omg.CORBA.DoubleHolder;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;

/**
 * The operations of the IDL interface FileStore.
 */
public interface FileStoreOperations
{
    Int64sWire bytes() throws oca_abuse;

    FileSeqWriter checkout(String _file, double _max_wait) throws oca_abuse;

    void copy(String _source_path, String _dest_path, boolean _overwrite) throws oca_abuse;

    int counts() throws oca_abuse;

    /**
     * The three holders are filled in the order total, free, used, while the Ex2 form in the
     * FileStoreEx2 stub names its holders total, used, free, so code moving between the two must
     * match holders by position.
     */
    void diskUsageInfo(DoubleHolder _out_total_bytes, DoubleHolder _out_free_bytes, DoubleHolder _out_used_bytes) throws oca_abuse;

    boolean exists(String _file) throws oca_abuse;

    void free();

    void freeLocalFileReader(String _source_path) throws oca_abuse;

    void freeLocalFileWriter(String _sourcefile) throws oca_abuse;

    FileSeqReader get(String _path) throws oca_abuse;

    Int64sWire getLastModifiedTime(String _path) throws oca_abuse;

    String getLocalHostname() throws oca_abuse;

    String getLogicalName() throws oca_abuse;

    String getRootPath() throws oca_abuse;

    float getSchema() throws oca_abuse;

    String getTempPath() throws oca_abuse;

    String getVersion() throws oca_abuse;

    boolean isDir(String _file) throws oca_abuse;

    boolean isFile(String _file) throws oca_abuse;

    FileProp[] listing(String _path) throws oca_abuse;

    String manageLocalFileReader(String _source_path) throws oca_abuse;

    String manageLocalFileWriter(String _source_file, String _local_path, boolean _create_dir) throws oca_abuse;

    /**
     * Returns a writer and reports a second value through the _out_good holder, which the caller
     * must supply.
     */
    FileSeqWriter put(String _path, double _last_modified, StringHolder _out_good) throws oca_abuse;

    FileSeqWriter putUnique(String _path, String _prefix, String _suffix, double _last_modified, StringHolder _out_good_path) throws oca_abuse;

    void remove(String _path) throws oca_abuse;

    void setLastModifiedTime(String _path, Int64sWire _last_modified) throws oca_abuse;

    Int64sWire size(String _path) throws oca_abuse;

    int subCounts(String _path, boolean _recurse) throws oca_abuse;

    String versionInfo() throws oca_abuse;
}
