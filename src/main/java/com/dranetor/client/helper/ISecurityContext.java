package com.dranetor.client.helper;

/**
 * The security context in which a request is sent to the report server.
 */
public interface ISecurityContext
{
}
