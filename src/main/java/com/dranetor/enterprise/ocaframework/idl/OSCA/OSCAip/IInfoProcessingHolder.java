/*
 * Keeps one IInfoProcessing reference in a mutable Streamable box, handing stream reading, writing
 * and the type code to IInfoProcessingHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAip;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class IInfoProcessingHolder implements Streamable {
   /**
    * Null after the no-argument constructor; _read replaces it with the reference decoded from the
    * stream, and _write sends it as it stands.
    */
   public IInfoProcessing value;

   public IInfoProcessingHolder() {
   }

   public IInfoProcessingHolder(IInfoProcessing initial) {
      this.value = initial;
   }

   public void _read(InputStream in) {
      this.value = IInfoProcessingHelper.read(in);
   }

   public void _write(OutputStream out) {
      IInfoProcessingHelper.write(out, this.value);
   }

   public TypeCode _type() {
      return IInfoProcessingHelper.type();
   }
}
