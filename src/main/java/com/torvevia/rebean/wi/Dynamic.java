package com.torvevia.rebean.wi;

/**
 * Enables one to access methods implemented by the business and data
 * layer.
 *
 */
public interface Dynamic
{
    /**
     * Lists the interfaces available at runtime.
     *
     * @return The list of interface names
     */
    String[] getNamedInterfaces();

    /**
     * Retrieves a methods interface from the business and data layer.
     *
     * @param iface The name of the interface to retrieve
     *
     * @return The specified interface
     */
    Object getNamedInterface(String iface) throws REException;
}
