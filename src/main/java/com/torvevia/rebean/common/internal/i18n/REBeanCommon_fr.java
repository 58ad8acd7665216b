/*
 * French messages for the common module, returned by ResourceBundle.getBundle for an fr locale.
 * Its table overrides the base one, with the base bundle as parent for keys not held here.
 */
package com.torvevia.rebean.common.internal.i18n;

/**
 * Extends REBeanCommon, yet lookups use the table this class's getContents returns rather than the
 * base array.
 */
public class REBeanCommon_fr extends REBeanCommon 
{

    /**
     * When a pattern goes through java.text.MessageFormat, each doubled apostrophe prints as one
     * quote, so "n''est" shows as "n'est".
     */
    private static final Object[][] CONTENTS = 
    {
         { MessageKeys.ErrorMessagePattern.getBundleKey(), "{0} (Erreur : {1})" }, 
         { MessageKeys.ArgumentNull.getBundleKey(), "Un argument ne peut pas être nul." },
         { MessageKeys.IllegalArgument.getBundleKey(), "Valeur non autorisée : {0}." },
         { MessageKeys.ArgumentOutofRangeWithValues.getBundleKey(), "L''argument est hors plage : {0} < {1} ou {0} >= {2}." },
         { MessageKeys.NotImplementedException.getBundleKey(), "Cette fonctionnalité n''est pas implémentée." },  
         { MessageKeys.BugException.getBundleKey(), "Une erreur inattendue s''est produite." }, 
         { MessageKeys.UnsupportedFeature.getBundleKey(), "La fonctionnalité {0} n''est pas prise en charge." },
         { MessageKeys.XmlValidationException.getBundleKey(), "Document XML non valide." },
         { MessageKeys.StorageException.getBundleKey(), "Erreur de stockage interne." },
         { MessageKeys.MisssingUtf8Encoding.getBundleKey(), "JRE ne prend pas en charge l''encodage UTF-8." },
    };

    /**
     {@inheritDoc}
     */
    public Object[][] getContents()
    {
            // Supplies the French array to ListResourceBundle for this bundle's lookup.
            return CONTENTS;
    }
}
