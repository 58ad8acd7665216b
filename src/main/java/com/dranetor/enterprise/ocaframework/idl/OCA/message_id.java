/*
 * A struct of two ints, msgId and num_strings, with a no-argument constructor and one that sets
 * both.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL struct message_id.
 */
public final class message_id implements IDLEntity
{
    public int msgId;
    public int num_strings;

    public message_id()
    {
    }

    public message_id(int msgId, int num_strings)
    {
        this.msgId = msgId;
        this.num_strings = num_strings;
    }
}
