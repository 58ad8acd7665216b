package com.torvevia.rebean.wi.impl.xml.parser;

/**
 * The ProcessTDC's Response is an XML document where there is no information to parse.
 *
 */
public final class ProcessTDCResponse
{
}
