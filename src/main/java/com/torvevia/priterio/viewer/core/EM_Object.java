package com.torvevia.priterio.viewer.core;

/**
 * An object that a record of the stream is read into, which may ask the user for information.
 */
public class EM_Object extends E_Object
{
    public boolean needsInfo() { return false; }

    /**
     * Reads the object from the record and adds what it tells to the message; false where the
     * record cannot be read. An object of no record kind reads none.
     */
    public boolean init(TSLVRecord record, ServerMessage message)
    {
        return false;
    }
}
