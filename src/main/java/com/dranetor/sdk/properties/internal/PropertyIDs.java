/*
 * Resolves each InfoStore property name to its Integer ID once, while the class initializes, by
 * calling define for every constant in declaration order; idToName maps an ID back to a name. Both
 * methods hand the work straight to IDHelper. So the ID values, and what comes back for a name or
 * ID that IDHelper does not know, depend on IDHelper alone. Adding a property means adding one
 * more constant built through define from its exact name.
 */
package com.dranetor.sdk.properties.internal;

import com.dranetor.celib.properties.IDHelper;

/**
 * The IDs of the InfoStore properties that the SDK reads and writes. Each ID is the one that
 * IDHelper gives the property's name, so a bag unpacked from the wire finds them under these IDs.
 */
public class PropertyIDs
{
    /**
     * Listed alphabetically by name. The order carries no meaning, since each ID comes from its
     * name and not from its position, so a new constant can go anywhere without changing the
     * others.
     */
    public static final Integer SI_ADM_ADD_SI_DOC_FOLLOWERS = define("SI_ADM_ADD_SI_DOC_FOLLOWERS");
    public static final Integer SI_ADM_ADD_SI_DOC_UNFOLLOWERS = define("SI_ADM_ADD_SI_DOC_UNFOLLOWERS");
    public static final Integer SI_ADM_DEL_SI_DOC_FOLLOWERS = define("SI_ADM_DEL_SI_DOC_FOLLOWERS");
    public static final Integer SI_ADM_DEL_SI_DOC_UNFOLLOWERS = define("SI_ADM_DEL_SI_DOC_UNFOLLOWERS");
    public static final Integer SI_AGGREGATE_COUNT = define("SI_AGGREGATE_COUNT");
    public static final Integer SI_CATEGORY = define("SI_CATEGORY");
    public static final Integer SI_CONFIG = define("SI_CONFIG");
    public static final Integer SI_CONFIG_ACTUAL = define("SI_CONFIG_ACTUAL");
    public static final Integer SI_CONFIG_ERROR = define("SI_CONFIG_ERROR");
    public static final Integer SI_CUID = define("SI_CUID");
    public static final Integer SI_DESCRIPTION = define("SI_DESCRIPTION");
    public static final Integer SI_DOC_FOLLOWERS = define("SI_DOC_FOLLOWERS");
    public static final Integer SI_DOC_UNFOLLOWERS = define("SI_DOC_UNFOLLOWERS");
    public static final Integer SI_ENABLED_AUDIT_EVENTS = define("SI_ENABLED_AUDIT_EVENTS");
    public static final Integer SI_EXEC = define("SI_EXEC");
    public static final Integer SI_ID = define("SI_ID");
    public static final Integer SI_INPUT_FILES = define("SI_INPUT_FILES");
    public static final Integer SI_INSTANCE = define("SI_INSTANCE");
    public static final Integer SI_KIND = define("SI_KIND");
    public static final Integer SI_LOCALFILES = define("SI_LOCALFILES");
    public static final Integer SI_LST_CONFIG = define("SI_LST_CONFIG");
    public static final Integer SI_MAIL_ADDRESSES = define("SI_MAIL_ADDRESSES");
    public static final Integer SI_MAIL_BCC = define("SI_MAIL_BCC");
    public static final Integer SI_MAIL_CC = define("SI_MAIL_CC");
    public static final Integer SI_MAIL_MESSAGE = define("SI_MAIL_MESSAGE");
    public static final Integer SI_MAIL_SUBJECT = define("SI_MAIL_SUBJECT");
    public static final Integer SI_MESSAGEINFO = define("SI_MESSAGEINFO");
    public static final Integer SI_ML_DESCRIPTION = define("SI_ML_DESCRIPTION");
    public static final Integer SI_NAME = define("SI_NAME");
    public static final Integer SI_NEW_JOB_ID = define("SI_NEW_JOB_ID");
    public static final Integer SI_OUTPUT_FILES = define("SI_OUTPUT_FILES");
    public static final Integer SI_OWNER_RIGHT = define("SI_OWNER_RIGHT");
    public static final Integer SI_PARENTID = define("SI_PARENTID");
    public static final Integer SI_PBD_CONFIG = define("SI_PBD_CONFIG");
    public static final Integer SI_PRINCIPAL_ID = define("SI_PRINCIPAL_ID");
    public static final Integer SI_REMOVE_ALL = define("SI_REMOVE_ALL");
    public static final Integer SI_RIGHTS = define("SI_RIGHTS");
    public static final Integer SI_SENDER_NAME = define("SI_SENDER_NAME");
    public static final Integer SI_SERVICE_CLASS = define("SI_SERVICE_CLASS");
    public static final Integer SI_SERVICE_TYPE = define("SI_SERVICE_TYPE");
    public static final Integer SI_SERVICE_VERSION = define("SI_SERVICE_VERSION");
    public static final Integer SI_SMTP_ENABLEATTACHMENTS = define("SI_SMTP_ENABLEATTACHMENTS");
    public static final Integer SI_STATUS = define("SI_STATUS");
    public static final Integer SI_SYSTEM_RIGHT = define("SI_SYSTEM_RIGHT");
    /**
     * FRSFileList passes this ID to PropertyArrayHelper as the key of its element count; the paths
     * themselves sit under the keys "1" to "n".
     */
    public static final Integer SI_TOTAL = define("SI_TOTAL");
    public static final Integer SI_USE_DEFAULT_VALUES = define("SI_USE_DEFAULT_VALUES");
    public static final Integer SI_VALUE = define("SI_VALUE");

    /**
     * The ID of the property with the given name.
     */
    public static Integer define(String name)
    {
        // Runs for every constant during class initialization, so an exception thrown here makes
        // PropertyIDs itself fail to load, and any class that then reads one of these constants
        // fails with it.
        return IDHelper.nameToID(name);
    }

    /**
     * Delegates to IDHelper just as define does, so the name returned is IDHelper's, including for
     * an ID that no constant here holds.
     */
    public static String idToName(Integer id)
    {
        return IDHelper.idToName(id);
    }
}
