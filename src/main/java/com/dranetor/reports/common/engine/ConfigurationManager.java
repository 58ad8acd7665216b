/*
 * Resolves engine settings from three sources in turn: a value set on this instance, then the JVM
 * system property of the same key, then the setting's default. Typed Setting constants bind each
 * key to a value class and a default. getValue converts a found value of another type from its
 * trimmed text, while getBoolean and getString read raw keys without a Setting. The properties map
 * is the only shared state and is guarded by the instance lock.
 */
package com.dranetor.reports.common.engine;

import com.dranetor.reports.common.locale.ICrystalLocale;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings of the engine, by key. A setting that was not set is read from the system
 * property of its key, and else has its default.
 */
public class ConfigurationManager
{
    /**
     * A setting: its key, the type of its value and its default.
     */
    public static final class Setting<T>
    {
        private final String key;
        private final Class<T> type;
        private final T defaultValue;

        /**
         * Package-private, so settings are declared here rather than by callers outside the
         * package.
         */
        Setting(String key, Class<T> type, T defaultValue)
        {
            this.key = key;
            this.type = type;
            this.defaultValue = defaultValue;
        }

        public String getKey()
        {
            return this.key;
        }
    }

    public static final Setting<Boolean> LOADED_BY_SERVER = bool("LoadedByServer", false);
    public static final Setting<Boolean> LOADED_BY_JAVA_DESIGNER = bool("LoadedByJavaDesigner", false);
    public static final Setting<Boolean> LOADED_BY_JAVA_VIEWER = bool("LoadedByJavaViewer", false);
    public static final Setting<Boolean> REQUIRE_SAVED_DATA = bool("RequireSavedData", false);
    public static final Setting<Boolean> REQUIRE_ALL_FORMULAS_TO_COMPILE = bool("RequireAllFormulasToCompile", false);
    public static final Setting<Boolean> DISALLOW_PUSH_DOWN_GROUPING = bool("DisallowPushDownGrouping", false);
    public static final Setting<Boolean> DISALLOW_DB_CONNECTIONS = bool("DisallowDBConnections", false);
    public static final Setting<Boolean> SUPPORT_UNV_RPT = bool("SupportUnvRpt", true);
    public static final Setting<Boolean> LOCK_PRINT_DATETIME = bool("LockPrintDateTime", false);
    public static final Setting<Boolean> CONFIG_DISABLE_VALUE_GRID_CONVERSION = bool("DisableValueGridConversion", false);
    public static final Setting<Boolean> CONFIG_USE_LEGACY_SHOW_SQL = bool("UseLegacyShowSQL", false);
    /** The native library is not used unless this is set. */
    public static final Setting<Boolean> jrcJniLibEnabledProperty = bool("JrcJniLibEnabled", false);
    /**
     * The string and locale settings are built directly, since bool and integer only build
     * settings of their own types.
     */
    public static final Setting<String> jrcJniLibPathProperty = new Setting<String>("JrcJniLibPath", String.class, "");
    public static final Setting<Integer> DSL_LOV_MAX_SIZE = integer("DslLovMaxSize", 0);
    public static final Setting<Integer> LOV_CONNECTION_MAX_IDLE_TIME_MINUTES = integer("LovConnectionMaxIdleTimeMinutes", 10);
    public static final Setting<Integer> NUMBER_OF_BATCH_SPILLERS = integer("NumberOfBatchSpillers", 1);
    public static final Setting<Integer> MAX_NUMBER_OF_BATCHES_PER_SPILLER = integer("MaxNumberOfBatchesPerSpiller", 16);
    public static final Setting<ICrystalLocale> LOCALE = new Setting<ICrystalLocale>("Locale", ICrystalLocale.class, null);

    private final Map<String, Object> properties = new HashMap<String, Object>();

    private static Setting<Boolean> bool(String key, boolean defaultValue)
    {
        return new Setting<Boolean>(key, Boolean.class, Boolean.valueOf(defaultValue));
    }

    private static Setting<Integer> integer(String key, int defaultValue)
    {
        return new Setting<Integer>(key, Integer.class, Integer.valueOf(defaultValue));
    }

    /**
     * A null value is stored, but lookup treats it as absent and falls through to the system
     * property, while containsKey still reports the key.
     */
    public synchronized void setProperty(String key, Object value)
    {
        this.properties.put(key, value);
    }

    public synchronized boolean containsKey(String key)
    {
        return this.properties.containsKey(key) || System.getProperty(key) != null;
    }

    private synchronized Object lookup(String key)
    {
        Object value = this.properties.get(key);
        // Only a non-null set value hides the system property. A system property is always a
        // String, so getValue converts it.
        return value != null ? value : System.getProperty(key);
    }

    public <T> T getValue(Setting<T> setting)
    {
        Object value = lookup(setting.key);
        if (value == null)
        {
            return setting.defaultValue;
        }
        if (setting.type.isInstance(value))
        {
            return setting.type.cast(value);
        }
        // Converts from text. For example, a system property NumberOfBatchSpillers of " 4 " trims
        // to 4, while "four" fails to parse and gives the default 1. Boolean text gives true only
        // for "true" in any case, so "yes" gives false rather than the default.
        String text = value.toString().trim();
        if (setting.type == Boolean.class)
        {
            return setting.type.cast(Boolean.valueOf(text));
        }
        if (setting.type == Integer.class)
        {
            try
            {
                return setting.type.cast(Integer.valueOf(text));
            }
            catch (NumberFormatException e)
            {
                return setting.defaultValue;
            }
        }
        if (setting.type == String.class)
        {
            return setting.type.cast(text);
        }
        // A value of another type for a setting that is not boolean, integer or string, such as
        // text for LOCALE, yields the default.
        return setting.defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue)
    {
        Object value = lookup(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value.toString().trim());
    }

    public String getString(String key, String defaultValue)
    {
        Object value = lookup(key);
        // Unlike getValue and getBoolean, the text is not trimmed.
        return value == null ? defaultValue : value.toString();
    }
}
