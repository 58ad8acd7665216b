/*
 * Holds a table zone as two cap types, fixed at construction, and two breaks that setters may
 * replace later. Equality compares all four; the hash reads only the cap types.
 */
package com.torvevia.rebean.wi.model.reportspec;

/**
 * A zone of a table: its horizontal and vertical caps (header, body or footer) and, for the caps
 * of a break, the break on each axis. The default zone is the body's.
 */
public class Zone
{
    private final CapType hType;

    private final CapType vType;

    /**
     * Null when the horizontal cap is not tied to a break; equals treats two nulls as matching.
     */
    private IAxisBreak hBreak;

    private IAxisBreak vBreak;

    public Zone()
    {
        this(CapType.BODY, CapType.BODY);
    }

    public Zone(CapType hType, CapType vType)
    {
        this(hType, vType, null, null);
    }

    public Zone(CapType hType, CapType vType, IAxisBreak hBreak, IAxisBreak vBreak)
    {
        this.hType = hType;
        this.vType = vType;
        this.hBreak = hBreak;
        this.vBreak = vBreak;
    }

    public CapType getHType()
    {
        return hType;
    }

    public CapType getVType()
    {
        return vType;
    }

    public IAxisBreak getHBreak()
    {
        return hBreak;
    }

    public void setHBreak(IAxisBreak hBreak)
    {
        this.hBreak = hBreak;
    }

    public IAxisBreak getVBreak()
    {
        return vBreak;
    }

    public void setVBreak(IAxisBreak vBreak)
    {
        this.vBreak = vBreak;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof Zone))
        {
            return false;
        }
        Zone z = (Zone) obj;
        // Breaks are compared through same with their own equals, so a null break matches only
        // another null.
        return hType == z.hType && vType == z.vType && same(hBreak, z.hBreak) && same(vBreak, z.vBreak);
    }

    private static boolean same(Object a, Object b)
    {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode()
    {
        // The breaks are left out, so zones that equals calls equal always hash alike, and setting
        // a break later keeps the hash. For example, two BODY/BODY zones with different horizontal
        // breaks share a hash but are unequal.
        return (hType == null ? 0 : hType.hashCode()) * 31 + (vType == null ? 0 : vType.hashCode());
    }

    @Override
    public String toString()
    {
        return "Zone[" + hType + "," + vType + "]"; //$NON-NLS-1$ //$NON-NLS-2$
    }
}
