package com.torvevia.jmx;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * Registers objects as beans in the platform MBean server when JMX reporting is enabled.
 * The calling class is responsible for registering its beans through this agent.
 */
public class JMXAgent {

    /*
     * Set this to true to enable registration of metrics objects as JMX beans
     */
    public static boolean ENABLE_JMX_REPORTING = false;

    /*
     * JMXAgent is a singleton
     */
    private static final JMXAgent SINGLETON = new JMXAgent();

    /*
     * The MBeanServer instance
     */
    private final MBeanServer server;

    /*
     * Private constructor for Singleton pattern
     */
    private JMXAgent() {
        // The flag is read once, when this class is initialized and the singleton is built;
        // setting it later leaves this field null, and registration then looks up the server.
        if (ENABLE_JMX_REPORTING) {
            // Only do this if ENABLE_JMX_REPORTING = true
            this.server = ManagementFactory.getPlatformMBeanServer();
        } else {
            this.server = null;
        }

    }

    /**
     * Get an instance of the singleton
     * @return An instance of JMXAgent
     */
    public static JMXAgent getJMXAgent() {
        return SINGLETON;
    }


    /**
     * Registers an object as a bean
     * in the platform MBean server
     * @param mbean      The object to register
     * @param beanID     Domain part of the bean's object name
     * @param beanType   Value of the "type" key of the bean's object name
     */
    public void registerMBean(Object mbean, String beanID, String beanType) {
       // The flag is checked again on every call, so turning it off later stops registration.
       if (ENABLE_JMX_REPORTING) {
           // Any failure, such as a malformed name or a name already registered, is printed and
           // not passed to the caller.
           try {
               // ObjectNames should be unique
               ObjectName registeredName = new ObjectName(beanID +":type=" + beanType);
               (server != null ? server : ManagementFactory.getPlatformMBeanServer())
                       .registerMBean(mbean, registeredName);
           } catch (Exception e) {
               // Should rarely fail, but print if it does
               e.printStackTrace();
           }
       }

    }

}
