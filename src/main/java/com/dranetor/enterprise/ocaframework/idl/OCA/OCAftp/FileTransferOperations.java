/*
 * Declares FileTransfer's operations: version and schema queries, free, and two factories that
 * return FileSeqReader or FileSeqWriter references for a name. The writer factory also takes a
 * file_write_mode, and each factory has its own exception type.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqReaderPackage.fileseqreader_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqWriterPackage.fileseqwriter_abuse;

/**
 * The operations of the IDL interface FileTransfer.
 */
public interface FileTransferOperations
{
    String versionInfo();

    String getVersion();

    float getSchema();

    FileSeqReader newFileSeqReader(String name) throws fileseqreader_abuse;

    FileSeqWriter newFileSeqWriter(String name, file_write_mode mode) throws fileseqwriter_abuse;

    void free();
}
