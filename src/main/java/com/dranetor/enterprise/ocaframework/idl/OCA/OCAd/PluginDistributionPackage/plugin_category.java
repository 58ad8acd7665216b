package com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionPackage;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * The IDL enum plugin_category.
 */
public final class plugin_category implements IDLEntity
{
    private static final java.util.Map<Integer, plugin_category> values_ = new java.util.HashMap<Integer, plugin_category>();

    private final int value_;

    private plugin_category(int value)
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
    public static synchronized plugin_category from_int(int value)
    {
        if (value < 0)
        {
            throw new BAD_PARAM("no plugin_category has the value " + value);
        }
        plugin_category member = values_.get(value);
        if (member == null)
        {
            member = new plugin_category(value);
            values_.put(value, member);
        }
        return member;
    }
}
