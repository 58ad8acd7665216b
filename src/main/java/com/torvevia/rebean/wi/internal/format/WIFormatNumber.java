/*
 * Exposes an engine number format through the FormatNumber interface as a read-only view. The
 * string getters delegate to the wrapped IFormatNumber, getType converts the engine's enum to this
 * API's FormatNumberType, and every setter throws NotImplementedException. The static toNewType
 * does the reverse enum conversion for callers that hold this API's type and need the engine's.
 */
package com.torvevia.rebean.wi.internal.format;

import com.torvevia.rebean.common.util.wrapper.defaults.WrapperOf;
import com.torvevia.rebean.wi.FormatNumber;
import com.torvevia.rebean.wi.FormatNumberType;
import com.torvevia.rebean.wi.internal.adapt.AbstractEngineObjectWrapper;
import com.torvevia.rebean.wi.internal.adapt.Rebean3;
import com.torvevia.rebean.wi.model.engine.format.IFormatNumber;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.NotImplementedException;

/**
 * IFormatNumber wrapper
 */
@WrapperOf(
    { IContext.class, IFormatNumber.class})
public class WIFormatNumber extends AbstractEngineObjectWrapper<IFormatNumber, WIFormatNumber>
    implements FormatNumber
{

    @Override
    public String getNegative()
    {
        return getWrapped().getNegative();
    }

    @Override
    public String getPositive()
    {
        return getWrapped().getPositive();
    }
    @Override
    public String getSample()
    {
        return getWrapped().getSample();
    }
    @Override
    public FormatNumberType getType()
    {
        // The engine returns its own FormatNumberType, so the value passes through toOldType
        // before it is returned.
        return toOldType(getWrapped().getType());
    }
    @Override
    public String getUndefined()
    {
        return getWrapped().getUndefined();
    }
    @Override
    public String getZero()
    {
        return getWrapped().getZero();
    }
    @Override
    public void setNegative(String value)
    {
        // The setters throw instead of changing the wrapped format, so the values read here cannot
        // be altered through this wrapper.
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    @Override
    public void setPositive(String value)
    {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    @Override
    public void setUndefined(String value)
    {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }
    @Override
    public void setZero(String value)
    {
        throw ExceptionBuilder.make(NotImplementedException.class);
    }

    @SuppressWarnings("cast")
    private FormatNumberType toOldType
        (com.torvevia.rebean.wi.model.engine.format.FormatNumberType newFNType)
    {
        // Rebean3.adaptNewEnum maps the engine enum value onto the given FormatNumberType class,
        // and the cast narrows its result to that type.
        return (FormatNumberType) Rebean3.adaptNewEnum(newFNType, FormatNumberType.class);
    }

    public  static final com.torvevia.rebean.wi.model.engine.format.FormatNumberType toNewType (FormatNumberType oldFNType)
    {
        @SuppressWarnings("cast")
        com.torvevia.rebean.wi.model.engine.format.FormatNumberType rc =
            (com.torvevia.rebean.wi.model.engine.format.FormatNumberType) Rebean3.adaptOldEnum (oldFNType, com.torvevia.rebean.wi.model.engine.format.FormatNumberType.class);
        return rc;
    }
}
