/*
 * Each Message holds only its key and looks up the bundle on every get() or toString(), so the
 * text follows the default locale at the time of the call, not at the time the message was
 * created.
 */
package com.sap.webi.client.toolkit.resource.message;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The toolkit's common messages, read from the resource bundle of the same name in the default
 * locale; a message that the bundle does not hold, or a missing bundle, gives the message key.
 */
public class CommonMessages
{
    /**
     * These are instance fields, so each instance that MessageFactory.create makes carries its own
     * Message objects; each field's name is its bundle key.
     */
    public final Message LOC_TIME_LESS_ONE_MIN = new Message("LOC_TIME_LESS_ONE_MIN");
    public final Message LOC_TIME_ONE_MIN = new Message("LOC_TIME_ONE_MIN");
    public final Message LOC_TIME_MIN = new Message("LOC_TIME_MIN");
    public final Message LOC_TIME_ONE_HOUR = new Message("LOC_TIME_ONE_HOUR");
    public final Message LOC_TIME_HOUR = new Message("LOC_TIME_HOUR");
    public final Message LOC_TIME_ONE_DAY = new Message("LOC_TIME_ONE_DAY");
    public final Message LOC_TIME_DAY = new Message("LOC_TIME_DAY");
    public final Message LOC_TIME_ONE_YEAR = new Message("LOC_TIME_ONE_YEAR");
    public final Message LOC_TIME_YEAR = new Message("LOC_TIME_YEAR");
    public final Message rc_LOGININFO_CONNECTED = new Message("rc_LOGININFO_CONNECTED");
    public final Message rc_LOGININFO_CONNECTEDHTTP = new Message("rc_LOGININFO_CONNECTEDHTTP");
    public final Message rc_LOGININFO_DISCONNECTED = new Message("rc_LOGININFO_DISCONNECTED");
    public final Message rc_LOGININFO_STANDALONE = new Message("rc_LOGININFO_STANDALONE");

    public static class Message
    {
        private final String key;

        /**
         * Package-private, so Messages are made only within this package.
         */
        Message(String key)
        {
            this.key = key;
        }

        public String get()
        {
            try
            {
                // getString throws MissingResourceException both for a missing bundle and for an
                // absent key, so one catch covers both fallbacks.
                return ResourceBundle.getBundle(CommonMessages.class.getName()).getString(key);
            }
            catch (MissingResourceException e)
            {
                return key;
            }
        }

        /**
         * Concatenating a Message into a string therefore yields the localized text, or else the
         * key.
         */
        public String toString()
        {
            return get();
        }
    }
}
