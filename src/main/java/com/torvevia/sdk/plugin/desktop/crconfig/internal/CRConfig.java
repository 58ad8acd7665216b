/*
 * Reads and writes Crystal Reports configuration values stored as nested property bags on an info
 * object. Application properties and printers are each stored as an array, viewed through
 * PropertyArrayHelper keyed on SI_TOTAL, whose elements are small bags holding a name and a value.
 * The getters flatten these arrays into maps, and the setters clear and rebuild them from maps.
 * SSO drivers are kept as an array of plain strings. getJRCConfiguration renders the application
 * properties as key=value lines, and the smart-view flag lives in a separate BI launch pad bag.
 * Getters tolerate a missing or non-bag property by returning null, an empty result or a default,
 * while the map and printer setters expect the property to be present.
 */
package com.torvevia.sdk.plugin.desktop.crconfig.internal;

import com.torvevia.foundation.logging.ILogger;
import com.torvevia.foundation.logging.LoggerManager;
import com.torvevia.sdk.plugin.desktop.crconfig.ICRConfig;
import com.dranetor.celib.properties.PropertyArrayHelper;
import com.dranetor.celib.properties.PropertyBag;
import com.dranetor.sdk.occa.infostore.internal.AbstractInfoObject;
import com.dranetor.sdk.properties.IProperties;
import com.dranetor.sdk.properties.IProperty;
import com.dranetor.sdk.properties.internal.PropertyIDs;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Info object holding the Crystal Reports configuration.
 */
public class CRConfig extends AbstractInfoObject implements ICRConfig
{
    private static final ILogger LOG = LoggerManager.getLogger("com.torvevia.sdk.plugin.desktop.crconfig.internal.CRConfig");
    /**
     * Property IDs registered by name through PropertyIDs. The PROPERTY_ID/VALUE and
     * PRINTER_NAME/VALUE pairs name the fields inside each array element bag.
     */
    private static final Integer SI_CR_SSO_DRIVERS = PropertyIDs.define("SI_CR_SSO_DRIVERS");
    private static final Integer SI_CRCONFIG_APPLICATION_PROPERTIES = PropertyIDs.define("SI_CRCONFIG_APPLICATION_PROPERTIES");
    private static final Integer SI_CRCONFIG_PROPERTY_ID = PropertyIDs.define("SI_CRCONFIG_PROPERTY_ID");
    private static final Integer SI_CRCONFIG_PROPERTY_VALUE = PropertyIDs.define("SI_CRCONFIG_PROPERTY_VALUE");
    private static final Integer SI_CRCONFIG_PRINTER_LIST = PropertyIDs.define("SI_CRCONFIG_PRINTER_LIST");
    private static final Integer SI_CRCONFIG_PRINTER_NAME = PropertyIDs.define("SI_CRCONFIG_PRINTER_NAME");
    private static final Integer SI_CRCONFIG_PRINTER_VALUE = PropertyIDs.define("SI_CRCONFIG_PRINTER_VALUE");
    private static final Integer SI_CRCONFIG_BI_LAUNCH_PAD = PropertyIDs.define("SI_CRCONFIG_BI_LAUNCH_PAD");
    private static final Integer SI_SMART_VIEW_LATEST_INSTANCE = PropertyIDs.define("SI_SMART_VIEW_LATEST_INSTANCE");

    CRConfig()
    {
        super();
    }

    /**
     * Builds one key=value line per application property, each ending in a newline. For
     * {timeout=30, mode=fast} the result is two lines such as "timeout=30\nmode=fast\n", in
     * HashMap iteration order. A null map and an empty map both yield an empty string.
     */
    public String getJRCConfiguration()
    {
        final Map<String, String> appProperties = this.getApplicationProperties();

        // Null here means the property is absent or not a bag; only this case is logged.
        if (appProperties == null) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("CR application properties are null");
            }
            return "";
        }

        if (appProperties.size() == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> configEntry : appProperties.entrySet()) {
            builder.append(configEntry.getKey()).append('=').append(configEntry.getValue()).append('\n');
        }
        return builder.toString();
    }

    /**
     * Copies every string of the SSO driver array into a new HashSet, so duplicates collapse and
     * order is lost. A missing or non-bag property gives an empty set, never null.
     */
    public Set<String> getSSODrivers()
    {
        Set<String> result = new HashSet<>();
        final IProperty prop = this.properties().getProperty(SI_CR_SSO_DRIVERS);
        if (prop == null) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("SI_CR_SSO_DRIVERS doesn't exist on info object");
            }
            return result;
        }
        final Object propVal = prop.getValue();
        if (!(propVal instanceof IProperties)) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("SI_CR_SSO_DRIVERS value is not a properties");
            }
            return result;
        }
        final PropertyBag bag = (PropertyBag) propVal;
        // The helper is built over the bag with SI_TOTAL, and its size bounds the loop.
        final PropertyArrayHelper<String> driverListArrayHelper = new PropertyArrayHelper<>(bag, PropertyIDs.SI_TOTAL);
        for (int i = 0; i < driverListArrayHelper.size(); i++) {
            final String driverName = driverListArrayHelper.get(i);
            result.add(driverName);
        }
        return result;
    }

    /**
     * Replaces the stored driver list in place: the existing array is cleared, then every element
     * of driverList is appended in the set's iteration order. If the property is missing or not a
     * bag, nothing is written and the call returns after a debug log.
     */
    public void setSSODrivers(Set<String> driverList)
    {
        final IProperty prop = this.properties().getProperty(SI_CR_SSO_DRIVERS);
        if (prop == null) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("SI_CR_SSO_DRIVERS doesn't exist on info object");
            }
            return;
        }
        final Object propVal = prop.getValue();
        if (!(propVal instanceof IProperties)) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("SI_CR_SSO_DRIVERS value is not a properties");
            }
            return;
        }

        final PropertyBag bag = (PropertyBag) propVal;
        final PropertyArrayHelper<String> driverListArrayHelper = new PropertyArrayHelper<>(bag, PropertyIDs.SI_TOTAL);
        // Clearing first stops drivers that are absent from driverList from surviving the update.
        driverListArrayHelper.clear();
        Iterator<String> it = driverList.iterator();
        while (it.hasNext()) {
            driverListArrayHelper.add(it.next());
        }
    }

    /**
     * Uses Locale.US for the display names.
     */
    public Map<String, String> getCategoryMapping()
    {
        return getCategoryMapping(Locale.US);
    }

    /**
     * Returns a new map of twelve fixed export-format keys to display names looked up in
     * CRConfigResourceBundle for productLocale. The locale changes only the values; the keys stay
     * the same.
     */
    public Map<String, String> getCategoryMapping(Locale productLocale)
    {
        Map<String, String> categoryMap = new HashMap<>();
        categoryMap.put("Export.CSV", CRConfigResourceBundle.getString(productLocale, "ExportFormat_CSV"));
        categoryMap.put("Export.HTML", CRConfigResourceBundle.getString(productLocale, "ExportFormat_HTML"));
        categoryMap.put("Export.MHTML", CRConfigResourceBundle.getString(productLocale, "ExportFormat_MHTML"));
        categoryMap.put("Export.PDF", CRConfigResourceBundle.getString(productLocale, "ExportFormat_PDF"));
        categoryMap.put("Export.RTFEDITABLE", CRConfigResourceBundle.getString(productLocale, "ExportFormat_RTF_EDITABLE"));
        categoryMap.put("Export.RTF", CRConfigResourceBundle.getString(productLocale, "ExportFormat_RTF"));
        categoryMap.put("Export.TEXT", CRConfigResourceBundle.getString(productLocale, "ExportFormat_TEXT"));
        categoryMap.put("Export.TTX", CRConfigResourceBundle.getString(productLocale, "ExportFormat_TTX"));
        categoryMap.put("Export.XLS", CRConfigResourceBundle.getString(productLocale, "ExportFormat_XLS"));
        categoryMap.put("Export.XLS-DATAONLY", CRConfigResourceBundle.getString(productLocale, "ExportFormat_XLS_DATAONLY"));
        categoryMap.put("Export.XLSX-DATAONLY", CRConfigResourceBundle.getString(productLocale, "ExportFormat_XLSX_DATAONLY"));
        categoryMap.put("Export.XML", CRConfigResourceBundle.getString(productLocale, "ExportFormat_XML"));
        return categoryMap;
    }


    /**
     * Flattens the application property array into a map from SI_CRCONFIG_PROPERTY_ID to
     * SI_CRCONFIG_PROPERTY_VALUE. Returns null, not an empty map, when the property is missing or
     * not a bag, so callers can tell absence from an empty list.
     */
    public Map<String, String> getApplicationProperties()
    {
        final IProperty appProps = this.getProperty(SI_CRCONFIG_APPLICATION_PROPERTIES);
        if (appProps == null) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("CR Configuration property doesn't exist");
            }
            return null;
        }

        final Object obj = appProps.getValue();
        if (!(obj instanceof IProperties)) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("CR Configuration is not a property bag");
            }
            return null;
        }

        final PropertyBag bag = (PropertyBag) obj;
        final PropertyArrayHelper<IProperties> configPropsArrayHelper = new PropertyArrayHelper<>(bag, PropertyIDs.SI_TOTAL);
        final Map<String, String> map = new HashMap<>();
        for (int i = 0; i < configPropsArrayHelper.size(); i++) {

            final IProperties configProp = configPropsArrayHelper.get(i);
            final String name = configProp.getString(SI_CRCONFIG_PROPERTY_ID);
            final String value = configProp.getString(SI_CRCONFIG_PROPERTY_VALUE);
            // Elements lacking either string are skipped. If two elements share a name, the later
            // index overwrites the earlier one: [(a,1),(a,2)] gives {a=2}.
            if (name != null && value != null) {
                map.put(name, value);
            }
        }
        return map;
    }

    /**
     * Rewrites the application property array from map, creating one new bag per entry with its
     * key and value. Unlike the getter, this expects SI_CRCONFIG_APPLICATION_PROPERTIES to exist
     * and to hold a PropertyBag.
     */
    public void setApplicationProperties(Map<String, String> map)
    {
        final IProperty appProps = this.getProperty(SI_CRCONFIG_APPLICATION_PROPERTIES);
        final Object obj = appProps.getValue();

        final PropertyBag bag = (PropertyBag) obj;
        final PropertyArrayHelper<IProperties> configPropsArrayHelper = new PropertyArrayHelper<>(bag, PropertyIDs.SI_TOTAL);
        // Clearing happens before the null check, so passing null empties the stored list rather
        // than leaving it untouched.
        configPropsArrayHelper.clear();

        if (map == null) {
            return;
        }

        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            final Map.Entry<String, String> entry = it.next();
            final PropertyBag configProp = new PropertyBag();
            configProp.setProperty(SI_CRCONFIG_PROPERTY_ID, entry.getKey());
            configProp.setProperty(SI_CRCONFIG_PROPERTY_VALUE, entry.getValue());
            configPropsArrayHelper.add(configProp);
        }
    }

    /**
     * Applies the same flattening as getApplicationProperties, keyed on the printer name and value
     * fields. Returns null when the printer list is missing or not a bag, and skips elements
     * lacking either field.
     */
    public Map<String, String> getPrinterList()
    {
        final IProperty printerList = this.getProperty(SI_CRCONFIG_PRINTER_LIST);
        if (printerList == null) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("CR Configuration printer list doesn't exist");
            }
            return null;
        }

        final Object obj = printerList.getValue();
        if (!(obj instanceof IProperties)) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("CR Configuration printer list is not a property bag");
            }
            return null;
        }

        final PropertyBag bag = (PropertyBag) obj;
        final PropertyArrayHelper<IProperties> arrayHelper = new PropertyArrayHelper<>(bag, PropertyIDs.SI_TOTAL);
        final Map<String, String> map = new HashMap<>();
        for (int i = 0; i < arrayHelper.size(); i++) {

            final IProperties iProp = arrayHelper.get(i);
            final String name = iProp.getString(SI_CRCONFIG_PRINTER_NAME);
            final String value = iProp.getString(SI_CRCONFIG_PRINTER_VALUE);
            if (name != null && value != null) {
                map.put(name, value);
            }
        }
        return map;
    }

    /**
     * Mirrors setApplicationProperties for the printer list: the array is cleared, so null leaves
     * it empty, then each entry becomes a bag holding a name and a value. The property must
     * already exist as a PropertyBag.
     */
    public void setPrinterList(Map<String, String> map)
    {
        final IProperty printerList = this.getProperty(SI_CRCONFIG_PRINTER_LIST);
        final Object obj = printerList.getValue();

        final PropertyBag bag = (PropertyBag) obj;
        final PropertyArrayHelper<IProperties> arrayHelper = new PropertyArrayHelper<>(bag, PropertyIDs.SI_TOTAL);
        arrayHelper.clear();

        if (map == null) {
            return;
        }

        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            final Map.Entry<String, String> entry = it.next();
            PropertyBag prop = new PropertyBag();
            prop.setProperty(SI_CRCONFIG_PRINTER_NAME, entry.getKey());
            prop.setProperty(SI_CRCONFIG_PRINTER_VALUE, entry.getValue());
            arrayHelper.add(prop);
        }
    }

    /**
     * Reads the flag from the BI launch pad bag and defaults to true when that bag is missing or
     * is not a property bag. In those two cases an assertion failure is reported through LOG.
     */
    public boolean isSmartViewLatestInstance()
    {
        boolean smartViewLatestInstance = true;

        final IProperty biLaunchPad = this.getProperty(SI_CRCONFIG_BI_LAUNCH_PAD);
        if (biLaunchPad == null) {
            LOG.assertTrue(false, "CR Configuration BI Launch Pad doesn't exist");
        } else {
            final Object obj = biLaunchPad.getValue();
            if (!(obj instanceof IProperties)) {
                LOG.assertTrue(false, "CR Configuration BI Launch Pad is not a property bag");
            } else {
                final IProperties props = (IProperties) obj;
                // When the bag exists, its getBoolean result replaces the default, so callers see
                // whatever getBoolean returns for an unset key.
                smartViewLatestInstance = props.getBoolean(SI_SMART_VIEW_LATEST_INSTANCE);
            }
        }
        return smartViewLatestInstance;
    }

    /**
     * Stores the flag in the existing BI launch pad bag. If the bag is missing or of another type,
     * an assertion failure is reported and nothing is written.
     */
    public void setSmartViewLatestInstance(boolean value)
    {
        final IProperty biLaunchPad = this.getProperty(SI_CRCONFIG_BI_LAUNCH_PAD);
        if (biLaunchPad == null) {
            LOG.assertTrue(false, "CR Configuration BI Launch Pad doesn't exist");
        } else {
            final Object obj = biLaunchPad.getValue();
            if (!(obj instanceof IProperties)) {
                LOG.assertTrue(false, "CR Configuration BI Launch Pad is not a property bag");
            } else {
                final IProperties props = (IProperties) obj;
                props.setProperty(SI_SMART_VIEW_LATEST_INSTANCE, value);
            }
        }
    }
}
