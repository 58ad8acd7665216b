package com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionExPackage;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL enum Platform.
 */
public final class Platform implements IDLEntity
{
    private static final java.util.Map<Integer, Platform> values_ = new java.util.HashMap<Integer, Platform>();

    private final int value_;

    private Platform(int value)
    {
        value_ = value;
    }

    public int value()
    {
        return value_;
    }

    /**
     * The members of this enum are known by their ordinals only; each ordinal stands for one
     * instance.
     */
    public static synchronized Platform from_int(int value)
    {
        if (value < 0)
        {
            throw new BAD_PARAM("no Platform has the value " + value);
        }
        Platform member = values_.get(value);
        if (member == null)
        {
            member = new Platform(value);
            values_.put(value, member);
        }
        return member;
    }
}
