package com.torvevia.priterio.viewer.core;

/**
 * What the reader of the record stream hands on: an object that a record was read into, or the
 * end of the stream.
 */
public class E_Object
{
}
