/*
 * Client-side CORBA stub for the FileSeqWriterEx interface, built on the same forwarding pattern
 * as the reader stub: a remote request retried on RemarshalException, or a direct call on a
 * collocated FileSeqWriterExOperations servant between preinvoke and postinvoke. Each operation
 * here is a command without a result, so the remote path returns as soon as _invoke succeeds.
 * Arguments are marshalled as IDL wide strings, or as a byte sequence through byteStreamHelper for
 * putContent. Only oca_abuse passes through as a user exception, and any other one becomes
 * UNKNOWN.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp;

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
 * Answers _ids with two repository ids, so the object is reported both as FileSeqWriterEx and as
 * FileSeqWriter.
 */
public class _FileSeqWriterExStub extends ObjectImpl implements FileSeqWriterEx {

   /**
    * Shared repository id array set in the static block and returned as-is by _ids.
    */
   private static final String[] ids;


   public String[] _ids() {
      return ids;
   }


   /**
    * Class handed to _servant_preinvoke, which makes the later cast to FileSeqWriterExOperations
    * valid.
    */
   public static final Class _ob_opsClass;


   public _FileSeqWriterExStub() {
      super();
   }


   /**
    * Sends a session string to the writer; the request is two-way, so errors from the servant come
    * back as an exception.
    */
   public void registerSession(String session) throws oca_abuse {
      ServantObject so;
      while(true) {
         if (!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               out = this._request("registerSession", true);
               // Marshalled as an IDL wide string; the argument is rewritten on every pass through
               // the retry loop.
               out.write_wstring(session);
               in = this._invoke(out);
               return;
            } catch (RemarshalException ex) {
               // retry the request
            } catch (ApplicationException aex) {
               String id = aex.getId();
               in = aex.getInputStream();
               if (!id.equals(oca_abuseHelper.id())) {
                  throw new UNKNOWN("Unexpected User Exception: " + id);
               }

               throw oca_abuseHelper.read(in);
            } finally {
               this._releaseReply(in);
            }
         } else {
            // A null ServantObject means no in-process call is possible now, so the loop goes
            // round and re-checks _is_local.
            so = this._servant_preinvoke("registerSession", _ob_opsClass);
            if (so != null) {
               break;
            }
         }
      }

      // Local path: the servant is called directly with the same Java argument, without
      // marshalling.
      FileSeqWriterExOperations self = (FileSeqWriterExOperations)so.servant;

      try {
         self.registerSession(session);
      } finally {
         // Runs whether or not the servant throws, keeping each preinvoke matched by a postinvoke.
         this._servant_postinvoke(so);
      }

   }


   /**
    * Mirror of registerSession for the same wide-string session value, sent under the operation
    * name unregisterSession.
    */
   public void unregisterSession(String session) throws oca_abuse {
      ServantObject so;
      while(true) {
         if (!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               out = this._request("unregisterSession", true);
               out.write_wstring(session);
               in = this._invoke(out);
               return;
            } catch (RemarshalException ex) {
               // retry the request
            } catch (ApplicationException aex) {
               String id = aex.getId();
               in = aex.getInputStream();
               if (!id.equals(oca_abuseHelper.id())) {
                  throw new UNKNOWN("Unexpected User Exception: " + id);
               }

               throw oca_abuseHelper.read(in);
            } finally {
               this._releaseReply(in);
            }
         } else {
            so = this._servant_preinvoke("unregisterSession", _ob_opsClass);
            if (so != null) {
               break;
            }
         }
      }

      FileSeqWriterExOperations self = (FileSeqWriterExOperations)so.servant;

      try {
         self.unregisterSession(session);
      } finally {
         this._servant_postinvoke(so);
      }

   }


   /**
    * No arguments and no result; a reply without a user exception counts as success.
    */
   public void flush() throws oca_abuse {
      ServantObject so;
      while(true) {
         if (!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               out = this._request("flush", true);
               in = this._invoke(out);
               return;
            } catch (RemarshalException ex) {
               // retry the request
            } catch (ApplicationException aex) {
               String id = aex.getId();
               in = aex.getInputStream();
               if (!id.equals(oca_abuseHelper.id())) {
                  throw new UNKNOWN("Unexpected User Exception: " + id);
               }

               throw oca_abuseHelper.read(in);
            } finally {
               this._releaseReply(in);
            }
         } else {
            so = this._servant_preinvoke("flush", _ob_opsClass);
            if (so != null) {
               break;
            }
         }
      }

      FileSeqWriterExOperations self = (FileSeqWriterExOperations)so.servant;

      try {
         self.flush();
      } finally {
         this._servant_postinvoke(so);
      }

   }


   /**
    * Sends text content as an IDL wide string.
    */
   public void putContentString(String content) throws oca_abuse {
      ServantObject so;
      while(true) {
         if (!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               out = this._request("putContentString", true);
               out.write_wstring(content);
               in = this._invoke(out);
               return;
            } catch (RemarshalException ex) {
               // retry the request
            } catch (ApplicationException aex) {
               String id = aex.getId();
               in = aex.getInputStream();
               if (!id.equals(oca_abuseHelper.id())) {
                  throw new UNKNOWN("Unexpected User Exception: " + id);
               }

               throw oca_abuseHelper.read(in);
            } finally {
               this._releaseReply(in);
            }
         } else {
            so = this._servant_preinvoke("putContentString", _ob_opsClass);
            if (so != null) {
               break;
            }
         }
      }

      FileSeqWriterExOperations self = (FileSeqWriterExOperations)so.servant;

      try {
         self.putContentString(content);
      } finally {
         this._servant_postinvoke(so);
      }

   }


   /**
    * Sends binary content; the bytes go out as an IDL sequence.
    */
   public void putContent(byte[] content) throws oca_abuse {
      ServantObject so;
      while(true) {
         if (!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               out = this._request("putContent", true);
               // byteStreamHelper writes the array into the request before it is invoked.
               byteStreamHelper.write(out, content);
               in = this._invoke(out);
               return;
            } catch (RemarshalException ex) {
               // retry the request
            } catch (ApplicationException aex) {
               String id = aex.getId();
               in = aex.getInputStream();
               if (!id.equals(oca_abuseHelper.id())) {
                  throw new UNKNOWN("Unexpected User Exception: " + id);
               }

               throw oca_abuseHelper.read(in);
            } finally {
               this._releaseReply(in);
            }
         } else {
            so = this._servant_preinvoke("putContent", _ob_opsClass);
            if (so != null) {
               break;
            }
         }
      }

      FileSeqWriterExOperations self = (FileSeqWriterExOperations)so.servant;

      try {
         self.putContent(content);
      } finally {
         this._servant_postinvoke(so);
      }

   }


   /**
    * Same pattern as the reader's free, sent to this writer object.
    */
   public void free() throws oca_abuse {
      ServantObject so;
      while(true) {
         if (!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               out = this._request("free", true);
               in = this._invoke(out);
               return;
            } catch (RemarshalException ex) {
               // retry the request
            } catch (ApplicationException aex) {
               String id = aex.getId();
               in = aex.getInputStream();
               if (!id.equals(oca_abuseHelper.id())) {
                  throw new UNKNOWN("Unexpected User Exception: " + id);
               }

               throw oca_abuseHelper.read(in);
            } finally {
               this._releaseReply(in);
            }
         } else {
            so = this._servant_preinvoke("free", _ob_opsClass);
            if (so != null) {
               break;
            }
         }
      }

      FileSeqWriterExOperations self = (FileSeqWriterExOperations)so.servant;

      try {
         self.free();
      } finally {
         this._servant_postinvoke(so);
      }

   }

   static {
      // Listing FileSeqWriter:3.0 after the FileSeqWriterEx id lets the stub also report the
      // FileSeqWriter type.
      ids = new String[]{"IDL:OCA/OCAftp/FileSeqWriterEx:1.0", "IDL:OCA/OCAftp/FileSeqWriter:3.0"};
      // Local calls are checked against the extended operations interface, not the base
      // FileSeqWriter one.
      _ob_opsClass = FileSeqWriterExOperations.class;
   }
}
