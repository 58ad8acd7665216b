package com.torvevia.cdz_inproc.client;

/**
 * Start settings of the collocated container.
 */
public class ContainerInfo {
}
