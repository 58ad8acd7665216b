/*
 * Keeps one IJob reference in a mutable Streamable box; _read, _write and _type each hand off to
 * IJobHelper, and value stays null until set by the one-argument constructor or by _read.
 */
package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAip;

import com.dranetor.thirdparty.org.omg.CORBA.TypeCode;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.Streamable;

public final class IJobHolder implements Streamable {
   public IJob value;

   public IJobHolder() {
   }

   public IJobHolder(IJob initial) {
      this.value = initial;
   }

   public void _read(InputStream in) {
      this.value = IJobHelper.read(in);
   }

   public void _write(OutputStream out) {
      IJobHelper.write(out, this.value);
   }

   public TypeCode _type() {
      return IJobHelper.type();
   }
}
