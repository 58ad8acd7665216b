package com.dranetor.thirdparty.org.omg.PortableServer;

/**
 * The object adapter that servants are told of. The stand-in ORB activates servants itself
 * (Servant._this_object), so no adapter is handed out.
 */
public interface POA {
}
