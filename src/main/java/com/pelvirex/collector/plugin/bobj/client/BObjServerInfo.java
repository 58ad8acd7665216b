/*
 * Declares an empty subclass of BIServerInfo that adds no fields or methods.
 */
package com.pelvirex.collector.plugin.bobj.client;

import com.pelvirex.collector.plugin.pluginterface2.entity.BIServerInfo;

public class BObjServerInfo extends BIServerInfo {

}
