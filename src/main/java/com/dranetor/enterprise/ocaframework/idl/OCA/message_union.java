package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_OPERATION;
import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * One node of a server message: a message id, whose num_strings arguments follow it as the next
 * nodes, or a plain string. The discriminator tells which branch is set.
 */
public final class message_union implements IDLEntity
{
    private message_type discriminator_;
    private message_id msgId_;
    private String msgString_;

    public message_union()
    {
    }

    public message_type discriminator()
    {
        return discriminator_;
    }

    public message_id msgId()
    {
        if (discriminator_ != message_type.mt_id)
        {
            throw new BAD_OPERATION("the message node holds no message id");
        }
        return msgId_;
    }

    public void msgId(message_id value)
    {
        discriminator_ = message_type.mt_id;
        msgId_ = value;
    }

    public String msgString()
    {
        if (discriminator_ != message_type.mt_string)
        {
            throw new BAD_OPERATION("the message node holds no string");
        }
        return msgString_;
    }

    public void msgString(String value)
    {
        discriminator_ = message_type.mt_string;
        msgString_ = value;
    }
}
