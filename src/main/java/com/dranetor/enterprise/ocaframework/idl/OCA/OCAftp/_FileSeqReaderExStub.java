/*
 * Acts as the client-side proxy for a remote sequential file reader. Each operation either sends a
 * CORBA request by operation name and decodes the reply, or, when the target object is co-located,
 * calls the servant in-process through the FileSeqReaderExOperations interface. Every method runs
 * the same loop. The remote path is retried on RemarshalException, and a user exception becomes
 * oca_abuse or UNKNOWN. The local path repeats until _servant_preinvoke yields a servant, then
 * pairs it with _servant_postinvoke. The methods share no state beyond the inherited ObjectImpl
 * delegate and the static id and operations-class fields.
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

public class _FileSeqReaderExStub extends ObjectImpl implements FileSeqReaderEx
{
  /**
   * Repository IDs this stub reports through _ids: the extended interface first, then the base
   * reader interface it inherits. The ORB compares against these, for example when narrowing a
   * reference.
   */
  private static final String[] ids = { 
    "IDL:OCA/OCAftp/FileSeqReaderEx:1.0" ,
    "IDL:OCA/OCAftp/FileSeqReader:3.0" 
  };
  /**
   * Returns the shared static array itself, so a caller that modifies it changes the ids seen by
   * every instance.
   */
  public String[] _ids () { return ids; }
  
  /**
   * Passed to _servant_preinvoke so the ORB can match a co-located servant against the operations
   * interface before the cast on the local path.
   */
  public static final Class _ob_opsClass = 
    FileSeqReaderExOperations.class;

  /**
   * Sends the session id as a wide string and reads no reply body, returning as soon as _invoke
   * completes without an exception.
   */
  public void registerSession (final String sessionId)
    throws oca_abuse
  {
    ServantObject so;
    // retry until the remote call completes or a local servant is obtained
    while(true) {
      // Locality is rechecked on every pass, so a retry after RemarshalException may take the
      // local path if the object has become co-located.
      if(!this._is_local()) {
        OutputStream out = null;
        InputStream in = null;
        try {
          // The true flag requests a response, so _invoke waits for a reply or exception.
          // Arguments must be written after this call in the declared order.
          out = _request( "registerSession" , true );
          out.write_wstring (sessionId);
          in = _invoke( out );
          return;
        }
        catch( RemarshalException ex ) {
          // fall thru to try again
        }
        catch( ApplicationException aex ) {
          // The reply's repository id picks the exception. Only oca_abuse is declared, so any
          // other id ends as UNKNOWN with the message "Unexpected User Exception: " followed by
          // that id.
          final String id = aex.getId();
          in = aex.getInputStream();
          if( id.equals(oca_abuseHelper.id()) ) {
            // Reading the exception consumes its body from the reply stream before the finally
            // block releases that stream.
            throw oca_abuseHelper.read( in );
          }
          throw new UNKNOWN ("Unexpected User Exception: " + id);
        }
        finally {
          // Runs after success, retry and exception alike. The variable in is still null if
          // _request or _invoke failed before assigning it.
          this._releaseReply(in);
        }
        // Reached only after RemarshalException, because every other branch of the try has
        // returned or thrown.
        continue;
      }
      so = _servant_preinvoke(
        "registerSession", _ob_opsClass );
      // A null ServantObject means the local servant cannot serve this call, so the loop repeats
      // and checks locality again.
      if( so != null ) {
        break;
      }
    }
    
    // The cast depends on preinvoke having matched the servant against _ob_opsClass.
    final FileSeqReaderExOperations self = 
      (FileSeqReaderExOperations)so.servant;
    try {
      self.registerSession (sessionId);
    }
    finally {
      // Must follow every successful preinvoke, even when the servant throws oca_abuse or a
      // runtime exception.
      _servant_postinvoke(so);
    }

  }

  /**
   * Mirrors registerSession, marshalling the session id as a wide string under the
   * "unregisterSession" operation name.
   */
  public void unregisterSession (final String sessionId)
    throws oca_abuse
  {
    ServantObject so;
    // retry until the remote call completes or a local servant is obtained
    while(true) {
      if(!this._is_local()) {
        OutputStream out = null;
        InputStream in = null;
        try {
          out = _request( "unregisterSession" , true );
          out.write_wstring (sessionId);
          in = _invoke( out );
          return;
        }
        catch( RemarshalException ex ) {
          // fall thru to try again
        }
        catch( ApplicationException aex ) {
          final String id = aex.getId();
          in = aex.getInputStream();
          if( id.equals(oca_abuseHelper.id()) ) {
            throw oca_abuseHelper.read( in );
          }
          throw new UNKNOWN ("Unexpected User Exception: " + id);
        }
        finally {
          this._releaseReply(in);
        }
        continue;
      }
      so = _servant_preinvoke(
        "unregisterSession", _ob_opsClass );
      if( so != null ) {
        break;
      }
    }
    
    final FileSeqReaderExOperations self = 
      (FileSeqReaderExOperations)so.servant;
    try {
      self.unregisterSession (sessionId);
    }
    finally {
      _servant_postinvoke(so);
    }

  }

  /**
   * The reply body is one IDL long, read as a Java int; the value and its unit are whatever the
   * remote reader reports.
   */
  public int getSize ()
    throws oca_abuse
  {
    ServantObject so;
    // retry until the remote call completes or a local servant is obtained
    while(true) {
      if(!this._is_local()) {
        OutputStream out = null;
        InputStream in = null;
        try {
          out = _request( "getSize" , true );
          in = _invoke( out );
          // Decoding inside the try means finally releases the reply only after the result has
          // been read from it.
          final int result  = in.read_long();
          return result ;
        }
        catch( RemarshalException ex ) {
          // fall thru to try again
        }
        catch( ApplicationException aex ) {
          final String id = aex.getId();
          in = aex.getInputStream();
          if( id.equals(oca_abuseHelper.id()) ) {
            throw oca_abuseHelper.read( in );
          }
          throw new UNKNOWN ("Unexpected User Exception: " + id);
        }
        finally {
          this._releaseReply(in);
        }
        continue;
      }
      so = _servant_preinvoke(
        "getSize", _ob_opsClass );
      if( so != null ) {
        break;
      }
    }
    
    final FileSeqReaderExOperations self = 
      (FileSeqReaderExOperations)so.servant;
    try {
      return self.getSize ();
    }
    finally {
      _servant_postinvoke(so);
    }

  }

  /**
   * The reply body is a single boolean, which is returned unchanged.
   */
  public boolean eof ()
    throws oca_abuse
  {
    ServantObject so;
    // retry until the remote call completes or a local servant is obtained
    while(true) {
      if(!this._is_local()) {
        OutputStream out = null;
        InputStream in = null;
        try {
          out = _request( "eof" , true );
          in = _invoke( out );
          final boolean result  = in.read_boolean();
          return result ;
        }
        catch( RemarshalException ex ) {
          // fall thru to try again
        }
        catch( ApplicationException aex ) {
          final String id = aex.getId();
          in = aex.getInputStream();
          if( id.equals(oca_abuseHelper.id()) ) {
            throw oca_abuseHelper.read( in );
          }
          throw new UNKNOWN ("Unexpected User Exception: " + id);
        }
        finally {
          this._releaseReply(in);
        }
        continue;
      }
      so = _servant_preinvoke(
        "eof", _ob_opsClass );
      if( so != null ) {
        break;
      }
    }
    
    final FileSeqReaderExOperations self = 
      (FileSeqReaderExOperations)so.servant;
    try {
      return self.eof ();
    }
    finally {
      _servant_postinvoke(so);
    }

  }

  /**
   * Carries no arguments and no result, so the caller learns only that the call completed or that
   * oca_abuse was raised.
   */
  public void rewind ()
    throws oca_abuse
  {
    ServantObject so;
    // retry until the remote call completes or a local servant is obtained
    while(true) {
      if(!this._is_local()) {
        OutputStream out = null;
        InputStream in = null;
        try {
          out = _request( "rewind" , true );
          in = _invoke( out );
          return;
        }
        catch( RemarshalException ex ) {
          // fall thru to try again
        }
        catch( ApplicationException aex ) {
          final String id = aex.getId();
          in = aex.getInputStream();
          if( id.equals(oca_abuseHelper.id()) ) {
            throw oca_abuseHelper.read( in );
          }
          throw new UNKNOWN ("Unexpected User Exception: " + id);
        }
        finally {
          this._releaseReply(in);
        }
        continue;
      }
      so = _servant_preinvoke(
        "rewind", _ob_opsClass );
      if( so != null ) {
        break;
      }
    }
    
    final FileSeqReaderExOperations self = 
      (FileSeqReaderExOperations)so.servant;
    try {
      self.rewind ();
    }
    finally {
      _servant_postinvoke(so);
    }

  }

  /**
   * The position goes out as an IDL long, so any int, negative values included, reaches the server
   * without a range check here.
   */
  public void seek (final int position)
    throws oca_abuse
  {
    ServantObject so;
    // retry until the remote call completes or a local servant is obtained
    while(true) {
      if(!this._is_local()) {
        OutputStream out = null;
        InputStream in = null;
        try {
          out = _request( "seek" , true );
          // Written after _request and before _invoke; a missing or misordered write would
          // desynchronise the server's decoding of the request.
          out.write_long (position);
          in = _invoke( out );
          return;
        }
        catch( RemarshalException ex ) {
          // fall thru to try again
        }
        catch( ApplicationException aex ) {
          final String id = aex.getId();
          in = aex.getInputStream();
          if( id.equals(oca_abuseHelper.id()) ) {
            throw oca_abuseHelper.read( in );
          }
          throw new UNKNOWN ("Unexpected User Exception: " + id);
        }
        finally {
          this._releaseReply(in);
        }
        continue;
      }
      so = _servant_preinvoke(
        "seek", _ob_opsClass );
      if( so != null ) {
        break;
      }
    }
    
    final FileSeqReaderExOperations self = 
      (FileSeqReaderExOperations)so.servant;
    try {
      self.seek (position);
    }
    finally {
      _servant_postinvoke(so);
    }

  }

  /**
   * Decoded like getSize: one IDL long in the reply, returned as an int.
   */
  public int tell ()
    throws oca_abuse
  {
    ServantObject so;
    // retry until the remote call completes or a local servant is obtained
    while(true) {
      if(!this._is_local()) {
        OutputStream out = null;
        InputStream in = null;
        try {
          out = _request( "tell" , true );
          in = _invoke( out );
          // On a retry this read never happens for the failed attempt, because the
          // RemarshalException comes from _invoke.
          final int result  = in.read_long();
          return result ;
        }
        catch( RemarshalException ex ) {
          // fall thru to try again
        }
        catch( ApplicationException aex ) {
          final String id = aex.getId();
          in = aex.getInputStream();
          if( id.equals(oca_abuseHelper.id()) ) {
            throw oca_abuseHelper.read( in );
          }
          throw new UNKNOWN ("Unexpected User Exception: " + id);
        }
        finally {
          this._releaseReply(in);
        }
        continue;
      }
      so = _servant_preinvoke(
        "tell", _ob_opsClass );
      if( so != null ) {
        break;
      }
    }
    
    final FileSeqReaderExOperations self = 
      (FileSeqReaderExOperations)so.servant;
    try {
      return self.tell ();
    }
    finally {
      _servant_postinvoke(so);
    }

  }

  /**
   * The whole content arrives as one wide string; character conversion is left to the ORB stream.
   */
  public String getContentImmediateString ()
    throws oca_abuse
  {
    ServantObject so;
    // retry until the remote call completes or a local servant is obtained
    while(true) {
      if(!this._is_local()) {
        OutputStream out = null;
        InputStream in = null;
        try {
          out = _request( "getContentImmediateString" , true );
          in = _invoke( out );
          final String result  = in.read_wstring();
          return result ;
        }
        catch( RemarshalException ex ) {
          // fall thru to try again
        }
        catch( ApplicationException aex ) {
          final String id = aex.getId();
          in = aex.getInputStream();
          if( id.equals(oca_abuseHelper.id()) ) {
            throw oca_abuseHelper.read( in );
          }
          throw new UNKNOWN ("Unexpected User Exception: " + id);
        }
        finally {
          this._releaseReply(in);
        }
        continue;
      }
      so = _servant_preinvoke(
        "getContentImmediateString", _ob_opsClass );
      if( so != null ) {
        break;
      }
    }
    
    final FileSeqReaderExOperations self = 
      (FileSeqReaderExOperations)so.servant;
    try {
      return self.getContentImmediateString ();
    }
    finally {
      _servant_postinvoke(so);
    }

  }

  /**
   * The reply carries a byte sequence that byteStreamHelper.read decodes into a new array for the
   * remote path. The local path returns whatever array the servant gives.
   */
  public byte[] getContentImmediate ()
    throws oca_abuse
  {
    ServantObject so;
    // retry until the remote call completes or a local servant is obtained
    while(true) {
      if(!this._is_local()) {
        OutputStream out = null;
        InputStream in = null;
        try {
          out = _request( "getContentImmediate" , true );
          in = _invoke( out );
          // The helper reads the sequence from the reply stream, so it must run before finally
          // releases that stream.
          final byte[] result  = 
            byteStreamHelper.read( in );
          return result ;
        }
        catch( RemarshalException ex ) {
          // fall thru to try again
        }
        catch( ApplicationException aex ) {
          final String id = aex.getId();
          in = aex.getInputStream();
          if( id.equals(oca_abuseHelper.id()) ) {
            throw oca_abuseHelper.read( in );
          }
          throw new UNKNOWN ("Unexpected User Exception: " + id);
        }
        finally {
          this._releaseReply(in);
        }
        continue;
      }
      so = _servant_preinvoke(
        "getContentImmediate", _ob_opsClass );
      if( so != null ) {
        break;
      }
    }
    
    final FileSeqReaderExOperations self = 
      (FileSeqReaderExOperations)so.servant;
    try {
      return self.getContentImmediate ();
    }
    finally {
      _servant_postinvoke(so);
    }

  }

  /**
   * Sends maxLength as an IDL short and returns the server's short reply as is. The stub does not
   * relate the returned value to the argument, so callers should use the returned value.
   */
  public short setPartialMaxLength (final short maxLength)
    throws oca_abuse
  {
    ServantObject so;
    // retry until the remote call completes or a local servant is obtained
    while(true) {
      if(!this._is_local()) {
        OutputStream out = null;
        InputStream in = null;
        try {
          out = _request( "setPartialMaxLength" , true );
          // Being a short, the argument spans -32768 to 32767, and no validation happens before it
          // is marshalled.
          out.write_short (maxLength);
          in = _invoke( out );
          final short result  = in.read_short();
          return result ;
        }
        catch( RemarshalException ex ) {
          // fall thru to try again
        }
        catch( ApplicationException aex ) {
          final String id = aex.getId();
          in = aex.getInputStream();
          if( id.equals(oca_abuseHelper.id()) ) {
            throw oca_abuseHelper.read( in );
          }
          throw new UNKNOWN ("Unexpected User Exception: " + id);
        }
        finally {
          this._releaseReply(in);
        }
        continue;
      }
      so = _servant_preinvoke(
        "setPartialMaxLength", _ob_opsClass );
      if( so != null ) {
        break;
      }
    }
    
    final FileSeqReaderExOperations self = 
      (FileSeqReaderExOperations)so.servant;
    try {
      // On the local path the servant's return value is passed straight back, with no marshalling.
      return self.setPartialMaxLength (maxLength);
    }
    finally {
      _servant_postinvoke(so);
    }

  }

  /**
   * Takes no arguments and returns nothing. After it returns, the reference remains usable as far
   * as this stub is concerned, since the stub keeps no state of its own.
   */
  public void free ()
    throws oca_abuse
  {
    ServantObject so;
    // retry until the remote call completes or a local servant is obtained
    while(true) {
      if(!this._is_local()) {
        OutputStream out = null;
        InputStream in = null;
        try {
          out = _request( "free" , true );
          in = _invoke( out );
          return;
        }
        catch( RemarshalException ex ) {
          // fall thru to try again
        }
        catch( ApplicationException aex ) {
          final String id = aex.getId();
          in = aex.getInputStream();
          if( id.equals(oca_abuseHelper.id()) ) {
            throw oca_abuseHelper.read( in );
          }
          throw new UNKNOWN ("Unexpected User Exception: " + id);
        }
        finally {
          this._releaseReply(in);
        }
        continue;
      }
      // Like every method, the local path first asks the ORB for the servant under the operation
      // name, here "free".
      so = _servant_preinvoke(
        "free", _ob_opsClass );
      if( so != null ) {
        break;
      }
    }
    
    final FileSeqReaderExOperations self = 
      (FileSeqReaderExOperations)so.servant;
    try {
      self.free ();
    }
    finally {
      // Releases the local servant after the call, matching the preinvoke above, whether free
      // returned or threw.
      _servant_postinvoke(so);
    }

  }

}
