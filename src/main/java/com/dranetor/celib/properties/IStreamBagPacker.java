package com.dranetor.celib.properties;

import java.io.Writer;

/**
 * A packer that writes straight to a stream, so nested bags need no string of their own.
 */
public interface IStreamBagPacker extends IBagPacker
{
    public void packToStream(PropertyBag properties, int includeMask, int excludeMask, boolean recursive, Writer w);

    public void packToStream(PropertyBag properties, int includeMask, int excludeMask, boolean recursive, Writer w, int clearMask, int setMask);
}
