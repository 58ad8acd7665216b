package com.businessobjects12.prompting.objectmodel.common;

/**
 * The LOV networks of a prompt registry.
 */
public interface ILOVNetworks
{
}
