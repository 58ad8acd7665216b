package com.dranetor.enterprise.ocaframework;

/**
 * Marks the packers and unpackers of version 2 of the wire object form ("2:" followed by
 * name=value,flags entries joined by '&').
 */
public interface WireOb2
{
}
