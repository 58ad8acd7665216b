package com.dranetor.enterprise.ocaframework;

/**
 * The base of the stub helpers that the users of managed services write.
 */
public abstract class AbstractStubHelper implements IManagedService.IStubHelper
{
}
