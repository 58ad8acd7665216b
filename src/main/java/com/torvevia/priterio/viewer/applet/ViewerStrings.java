/*
 * Holds the viewer dialogs' labels and titles for one locale as public fields, next to a
 * CoreStrings for the same locale. setUILanguageTo loads this package's ViewerStrings bundle and
 * sets each field from the key that matches its name, through text(). If no bundle can be found
 * for the locale, every field is set to its own key, so the ok field holds "ok".
 */
package com.torvevia.priterio.viewer.applet;

import com.torvevia.priterio.viewer.core.CoreStrings;
import com.torvevia.priterio.viewer.core.LocalizedStrings;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The UI strings of the viewer's dialogs, in the UI language. They come from the
 * ViewerStrings resource bundle of this package; a string that the bundle lacks is its key.
 */
public class ViewerStrings extends LocalizedStrings
{
    /**
     * ResourceBundle.getBundle takes this as the base name and tries locale-suffixed forms of it,
     * such as ViewerStrings_fr, as a class or a properties file.
     */
    private static final String BUNDLE = "com.torvevia.priterio.viewer.applet.ViewerStrings";

    /**
     * Built from the same locale as these strings; DiscreteValueControl passes it to
     * EMParameterValue when it reads or omits a value.
     */
    public CoreStrings coreStrings;
    /**
     * Each field holds the text for the bundle key with its own name. The dialog panels read the
     * fields directly, for example as field labels in addField.
     */
    public String allPages;
    public String authenticationType;
    public String back;
    public String browse;
    public String cancel;
    public String cmsName;
    public String databaseName;
    public String enterValue;
    public String errorMessageTitle;
    public String exportFormatDlgTitle;
    public String exportFormatLabel;
    public String exportQuestion;
    public String exportSaveTo;
    public String exportToDialogTitle;
    public String exportWarningTitle;
    public String findNext;
    public String findTextDialogTitle;
    public String finish;
    public String from;
    public String includeValue;
    public String invalidFilename;
    public String next;
    public String noLowerBound;
    public String noUpperBound;
    public String noWriteAccess;
    public String ok;
    public String pageRange;
    public String parameterDialogTitle;
    public String password;
    public String serverName;
    public String to;
    public String userDataDialogTitle;
    public String userID;
    public String userName;

    public ViewerStrings(Locale locale)
    {
        // Made before setLocale runs, from the same locale.
        coreStrings = new CoreStrings(locale);
        setLocale(locale);
    }

    protected void setUILanguageTo(Locale locale)
    {
        ResourceBundle bundle;
        try
        {
            // The lookup falls back through less specific locales and the default locale. It
            // throws only when no form of the bundle exists at all.
            bundle = ResourceBundle.getBundle(BUNDLE, locale);
        }
        catch (MissingResourceException e)
        {
            // With no bundle, each field below is set to its key instead of being left null.
            bundle = null;
        }
        allPages = text(bundle, "allPages");
        authenticationType = text(bundle, "authenticationType");
        back = text(bundle, "back");
        browse = text(bundle, "browse");
        cancel = text(bundle, "cancel");
        cmsName = text(bundle, "cmsName");
        databaseName = text(bundle, "databaseName");
        enterValue = text(bundle, "enterValue");
        errorMessageTitle = text(bundle, "errorMessageTitle");
        exportFormatDlgTitle = text(bundle, "exportFormatDlgTitle");
        exportFormatLabel = text(bundle, "exportFormatLabel");
        exportQuestion = text(bundle, "exportQuestion");
        exportSaveTo = text(bundle, "exportSaveTo");
        exportToDialogTitle = text(bundle, "exportToDialogTitle");
        exportWarningTitle = text(bundle, "exportWarningTitle");
        findNext = text(bundle, "findNext");
        findTextDialogTitle = text(bundle, "findTextDialogTitle");
        finish = text(bundle, "finish");
        from = text(bundle, "from");
        includeValue = text(bundle, "includeValue");
        invalidFilename = text(bundle, "invalidFilename");
        next = text(bundle, "next");
        noLowerBound = text(bundle, "noLowerBound");
        noUpperBound = text(bundle, "noUpperBound");
        noWriteAccess = text(bundle, "noWriteAccess");
        ok = text(bundle, "ok");
        pageRange = text(bundle, "pageRange");
        parameterDialogTitle = text(bundle, "parameterDialogTitle");
        password = text(bundle, "password");
        serverName = text(bundle, "serverName");
        to = text(bundle, "to");
        userDataDialogTitle = text(bundle, "userDataDialogTitle");
        userID = text(bundle, "userID");
        userName = text(bundle, "userName");
    }

    /**
     * The key stands in for its text when there is no bundle. Otherwise getString of
     * LocalizedStrings decides.
     */
    private String text(ResourceBundle bundle, String key)
    {
        return bundle == null ? key : getString(bundle, key);
    }
}
