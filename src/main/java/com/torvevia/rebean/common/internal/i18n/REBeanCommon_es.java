/*
 * Spanish messages for the common module, returned by ResourceBundle.getBundle for an es locale.
 * Its own table overrides the base one, which stays as lookup parent for keys absent here.
 */
package com.torvevia.rebean.common.internal.i18n;

/**
 * The <code>REBeanCommon_es</code> class is the Spanish resource bundle for messages in the reporting beans common module.
 * 
 */
public class REBeanCommon_es extends REBeanCommon
{
    /**
     * The range pattern uses {0} twice, so arguments 7, 1 and 4 read "7 < 1 o 7 >= 4".
     */
    private static final Object[][] CONTENTS =
    {
            { MessageKeys.ErrorMessagePattern.getBundleKey(), "{0} (Error: {1})" }, 
            { MessageKeys.ArgumentNull.getBundleKey(), "El argumento no puede ser nulo." },
            { MessageKeys.IllegalArgument.getBundleKey(), "Valor ilegal: {0}." },
            { MessageKeys.ArgumentOutofRangeWithValues.getBundleKey(), "El argumento está fuera del intervalo: {0} < {1} o {0} >= {2}." },
            { MessageKeys.NotImplementedException.getBundleKey(), "Está función no se implementa." },  
            { MessageKeys.BugException.getBundleKey(), "Ocurrió un error inesperado." },
            { MessageKeys.UnsupportedFeature.getBundleKey(), "No se admite la función {0}." },
            { MessageKeys.XmlValidationException.getBundleKey(), "Documento XML no válido." },
            { MessageKeys.StorageException.getBundleKey(), "Error de almacenamiento interno." },
            { MessageKeys.MisssingUtf8Encoding.getBundleKey(), "JRE no admite el cifrado UTF-8." },         
    };

    /**
     {@inheritDoc}
     */
    public Object[][] getContents()
    {
            // Without this override the inherited accessor would serve the base English table for
            // Spanish locales.
            return CONTENTS;
    }

}
