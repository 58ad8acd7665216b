package com.torvevia.cdz_inproc.client;

/**
 * The settings of the in-process server container; a new one holds the defaults.
 */
public class ContainerInfo {
}
