/*
 * Wraps identifier bytes, copying the array in and out so callers cannot alter it; equality and
 * hash go by byte content, so it works as a map key.
 */
package com.dranetor.reports.common;

import java.util.Arrays;

/**
 * A globally unique identifier, by its sixteen bytes.
 */
public class Guid
{
    private final byte[] buffer;

    public Guid(byte[] buffer)
    {
        this.buffer = buffer.clone();
    }

    public byte[] getBuffer()
    {
        return this.buffer.clone();
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof Guid && Arrays.equals(((Guid) o).buffer, this.buffer);
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode(this.buffer);
    }
}
