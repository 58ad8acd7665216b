package com.dranetor.enterprise.ocaframework.idl.OCA;

/**
 * The operations of the IDL interface OCAEvent.
 */
public interface OCAEventOperations
{
    int timecode();

    OCAEvent parent();
}
