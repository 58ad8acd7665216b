package com.dranetor.celib.properties;

/**
 * What a lazy unpacker is handed to create the properties of the bag it unpacks into.
 */
public interface IPropertyFactory
{
}
