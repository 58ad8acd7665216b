package com.dranetor.thirdparty.org.omg.IOP;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * Data that travels with a request or a reply beside its arguments, under a context id.
 */
public final class ServiceContext implements IDLEntity {
    public int context_id;
    public byte[] context_data;

    public ServiceContext() {
    }

    public ServiceContext(int context_id, byte[] context_data) {
        this.context_id = context_id;
        this.context_data = context_data;
    }
}
