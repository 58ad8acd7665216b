/*
 * Client-side CORBA stub for the FileSeqReader interface that forwards each call either across the
 * ORB or straight to a servant in the same process. On the remote path each method builds a
 * request named after the operation, writes any argument, invokes it and reads the typed result. A
 * RemarshalException restarts the loop, an oca_abuse user exception is unmarshalled and rethrown,
 * and any other user exception becomes UNKNOWN. On the local path _servant_preinvoke supplies a
 * ServantObject whose servant is called directly, with _servant_postinvoke always run afterwards.
 * All methods share the static ids and _ob_opsClass set in the static block.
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

public class _FileSeqReaderStub extends ObjectImpl implements FileSeqReader {

   /**
    * Repository ids that _ids reports for this stub; filled once in the static initializer.
    */
   private static final String[] ids;


   /**
    * Returns the shared static array itself, so every stub instance hands out the same object.
    */
   public String[] _ids() {
      return ids;
   }


   /**
    * Expected operations type passed to _servant_preinvoke, so a local servant can be cast to
    * FileSeqReaderOperations below.
    */
   public static final Class _ob_opsClass;


   /**
    * Holds no state of its own; every method relies on the ORB delegate that ObjectImpl holds,
    * which is attached through _set_delegate.
    */
   public _FileSeqReaderStub() {
      super();
   }


   /**
    * Asks the reader for its size as a 32-bit IDL long, by the remote or local path described at
    * the top.
    */
   public int getSize() throws oca_abuse {
      ServantObject so;
      // The loop ends only by returning, by throwing, or by breaking once a local servant is
      // available.
      while(true) {
         if (!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               // The true flag marks a two-way request, so _invoke waits for and returns the reply
               // stream.
               out = this._request("getSize", true);
               in = this._invoke(out);
               // An IDL long is 32 bits, which maps directly onto a Java int.
               int result = in.read_long();
               return result;
            } catch (RemarshalException ex) {
               // retry the request
            } catch (ApplicationException aex) {
               String id = aex.getId();
               in = aex.getInputStream();
               // Only the oca_abuse repository id is declared for this operation; any other user
               // exception id is reported as UNKNOWN.
               if (!id.equals(oca_abuseHelper.id())) {
                  throw new UNKNOWN("Unexpected User Exception: " + id);
               }

               // The helper unmarshals the exception body from the reply stream, and that
               // exception is thrown to the caller.
               throw oca_abuseHelper.read(in);
            } finally {
               // Runs on return, throw and retry alike, so each attempt releases its own reply
               // before the loop goes round again.
               this._releaseReply(in);
            }
         } else {
            // A null result means the call cannot be made in-process right now, so the loop
            // re-checks _is_local and may fall back to a remote request.
            so = this._servant_preinvoke("getSize", _ob_opsClass);
            if (so != null) {
               break;
            }
         }
      }

      // The cast holds because _servant_preinvoke was given _ob_opsClass as the expected type.
      FileSeqReaderOperations self = (FileSeqReaderOperations)so.servant;

      int result;
      try {
         result = self.getSize();
      } finally {
         // Always paired with the earlier preinvoke, even when the servant throws oca_abuse.
         this._servant_postinvoke(so);
      }

      return result;
   }


   /**
    * Asks whether the reader is at end of data; the reply carries a single IDL boolean.
    */
   public boolean eof() throws oca_abuse {
      ServantObject so;
      while(true) {
         if (!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               out = this._request("eof", true);
               in = this._invoke(out);
               boolean result = in.read_boolean();
               return result;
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
            so = this._servant_preinvoke("eof", _ob_opsClass);
            if (so != null) {
               break;
            }
         }
      }

      FileSeqReaderOperations self = (FileSeqReaderOperations)so.servant;

      boolean result;
      try {
         result = self.eof();
      } finally {
         this._servant_postinvoke(so);
      }

      return result;
   }


   /**
    * Moves the reader back to its start; no result is expected, so a successful _invoke is enough
    * to return.
    */
   public void rewind() throws oca_abuse {
      ServantObject so;
      while(true) {
         if (!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               out = this._request("rewind", true);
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
            so = this._servant_preinvoke("rewind", _ob_opsClass);
            if (so != null) {
               break;
            }
         }
      }

      FileSeqReaderOperations self = (FileSeqReaderOperations)so.servant;

      try {
         self.rewind();
      } finally {
         this._servant_postinvoke(so);
      }

   }


   /**
    * Moves the reader to the given position, sent as a 32-bit IDL long.
    */
   public void seek(int position) throws oca_abuse {
      ServantObject so;
      while(true) {
         if (!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               out = this._request("seek", true);
               // The argument is written between _request and _invoke; on a remarshal retry the
               // whole try block repeats, so a fresh request gets the argument again.
               out.write_long(position);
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
            so = this._servant_preinvoke("seek", _ob_opsClass);
            if (so != null) {
               break;
            }
         }
      }

      FileSeqReaderOperations self = (FileSeqReaderOperations)so.servant;

      try {
         self.seek(position);
      } finally {
         this._servant_postinvoke(so);
      }

   }


   /**
    * Returns the reader's current position as reported by the servant.
    */
   public int tell() throws oca_abuse {
      ServantObject so;
      while(true) {
         if (!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               out = this._request("tell", true);
               in = this._invoke(out);
               int result = in.read_long();
               return result;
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
            so = this._servant_preinvoke("tell", _ob_opsClass);
            if (so != null) {
               break;
            }
         }
      }

      FileSeqReaderOperations self = (FileSeqReaderOperations)so.servant;

      int result;
      try {
         result = self.tell();
      } finally {
         this._servant_postinvoke(so);
      }

      return result;
   }


   /**
    * Fetches content as text; the reply is read as an IDL wide string.
    */
   public String getContentImmediateString() throws oca_abuse {
      ServantObject so;
      while(true) {
         if (!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               out = this._request("getContentImmediateString", true);
               in = this._invoke(out);
               String result = in.read_wstring();
               return result;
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
            so = this._servant_preinvoke("getContentImmediateString", _ob_opsClass);
            if (so != null) {
               break;
            }
         }
      }

      FileSeqReaderOperations self = (FileSeqReaderOperations)so.servant;

      String result;
      try {
         result = self.getContentImmediateString();
      } finally {
         this._servant_postinvoke(so);
      }

      return result;
   }


   /**
    * Fetches content as raw bytes, unmarshalled as a sequence by byteStreamHelper.
    */
   public byte[] getContentImmediate() throws oca_abuse {
      ServantObject so;
      while(true) {
         if (!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               out = this._request("getContentImmediate", true);
               in = this._invoke(out);
               byte[] result = byteStreamHelper.read(in);
               return result;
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
            so = this._servant_preinvoke("getContentImmediate", _ob_opsClass);
            if (so != null) {
               break;
            }
         }
      }

      FileSeqReaderOperations self = (FileSeqReaderOperations)so.servant;

      byte[] result;
      try {
         result = self.getContentImmediate();
      } finally {
         this._servant_postinvoke(so);
      }

      return result;
   }


   /**
    * Sends a short maximum length and returns the short the servant replies with; the local path
    * passes the same value straight through.
    */
   public short setPartialMaxLength(short maxLength) throws oca_abuse {
      ServantObject so;
      while(true) {
         if (!this._is_local()) {
            OutputStream out = null;
            InputStream in = null;

            try {
               out = this._request("setPartialMaxLength", true);
               out.write_short(maxLength);
               in = this._invoke(out);
               short result = in.read_short();
               return result;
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
            so = this._servant_preinvoke("setPartialMaxLength", _ob_opsClass);
            if (so != null) {
               break;
            }
         }
      }

      FileSeqReaderOperations self = (FileSeqReaderOperations)so.servant;

      short result;
      try {
         result = self.setPartialMaxLength(maxLength);
      } finally {
         this._servant_postinvoke(so);
      }

      return result;
   }


   /**
    * Calls the remote or local free operation with no argument or result.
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

      FileSeqReaderOperations self = (FileSeqReaderOperations)so.servant;

      try {
         self.free();
      } finally {
         this._servant_postinvoke(so);
      }

   }

   static {
      // A single id, version 3.0, so _ids reports only the FileSeqReader type.
      ids = new String[]{"IDL:OCA/OCAftp/FileSeqReader:3.0"};
      _ob_opsClass = FileSeqReaderOperations.class;
   }
}
