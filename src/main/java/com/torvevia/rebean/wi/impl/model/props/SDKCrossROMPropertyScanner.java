/*
 * Lists a class's property definitions from its public static PropertyDef fields. It caches, per
 * master type, the definitions plus per-field metadata: the field name as property name and the
 * ReadOnly annotation. It then filters them for each instance. For a ROM properties wrapper, a
 * definition is dropped when its getter names a ROM property that the wrapped properties object
 * does not support.
 */
package com.torvevia.rebean.wi.impl.model.props;

import com.torvevia.rebean.common.model.props.IProperty;
import com.torvevia.rebean.common.model.props.PropertyDef;
import com.torvevia.rebean.common.model.props.ReadOnly;
import com.torvevia.rebean.internal.model.props.DefaultPropertyScanner;
import com.torvevia.rebean.internal.util.ReflectUtils;
import com.torvevia.rebean.wi.impl.reportspec.AbstractROMPropertiesWrapper;
import com.torvevia.rebean.wi.impl.reportspec.ROMPropertyName;
import com.torvevia.rebean.wi.internal.rom.IProperties;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.AssertException;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

public class SDKCrossROMPropertyScanner extends DefaultPropertyScanner {

    private static final ILogger LOGGER = LoggerFactory
            .getLogger(SDKCrossROMPropertyScanner.class);


    /**
     * Cache entries keep every public static PropertyDef field of the type, supported or not,
     * because support depends on the instance; the isSupported filter therefore runs on every
     * call, both on a cache hit and while building the cache.
     */
    @Override
    public List<PropertyDef> getPropertyDefs(Locale locale, Object object) {
        // Fresh collections are made on each call: a list returned earlier is an unmodifiable view
        // over the previous list, so later scans do not change it.
        this.defs = new ArrayList<PropertyDef>();
        this.metas = new HashMap<PropertyDef, Map<Object, Object>>();

        Class<? extends Object> clazz = getMasterType(object);

        // retrieve cache
        List<PropertyDefintion> cacheProperties = (List) getDictionary().get(clazz);

        if (cacheProperties != null) {
            // start from cache
            for (PropertyDefintion pdef : cacheProperties) {

                if (isSupported(pdef.propertydef, object)) {
                    this.defs.add(pdef.propertydef);

                    Map<Object, Object> meta = pdef.meta;
                    // Cached entries may carry a null meta; an empty map is used then, so every
                    // returned definition has a metas entry.
                    if (meta == null) {
                        meta = new HashMap<Object, Object>();
                    }

                    this.metas.put(pdef.propertydef, meta);
                }

            }

        } else {
            cacheProperties = new ArrayList<PropertyDefintion>();

            Field[] fields = clazz.getFields();
            for (Field field : fields) {
                // The field's declared type must be exactly PropertyDef, so fields typed as a
                // subclass are skipped; getFields also returns inherited public fields.
                if (PropertyDef.class.equals(field.getType())) {
                    final boolean isPublic = Modifier.isPublic(field
                            .getModifiers());
                    final boolean isStatic = Modifier.isStatic(field
                            .getModifiers());

                    if (isPublic && isStatic) {
                        try {

                            final PropertyDef def = (PropertyDef) field
                                    .get(object);
                            Map<Object, Object> meta = new HashMap<Object, Object>();

                            // retrieve meta
                            ReadOnly roFlag = field
                                    .getAnnotation(ReadOnly.class);

                            // The field name becomes the property name. ReadOnly maps to the
                            // annotation or to null, and PropertyBagUtils treats a null entry as
                            // not read-only.
                            meta.put(IProperty.PROPERTY_NAME, field.getName());

                            meta.put(ReadOnly.class, roFlag);

                            // build cache
                            cacheProperties.add(new PropertyDefintion(def,
                                    meta));

                            if (isSupported(def, object)) {
                                this.defs.add(def);
                                this.metas.put(def, meta);
                            }

                        } catch (IllegalArgumentException e) {
                            // A reflection failure aborts the scan as AssertException before the
                            // type is put in the cache, so the next call scans the type again.
                            throw ExceptionBuilder.make(
                                    AssertException.class, e);
                        } catch (IllegalAccessException e) {
                            throw ExceptionBuilder.make(
                                    AssertException.class, e);
                        }
                    }
                }
            }

            getDictionary().put(clazz, cacheProperties);
        }

        return Collections.unmodifiableList(this.defs);
    }

    /**
     * Objects that are not wrappers support every definition. For a wrapper, the getter for the
     * canonical ID is looked up; a lookup failure is logged at ERROR and treated as no getter,
     * which keeps the definition. Only a getter annotated with ROMPropertyName whose name is
     * absent from the wrapped object's supported definition dictionary rejects the definition.
     */
    private boolean isSupported(PropertyDef def, Object object) {
        Check.isNotNull(object, "o");

        boolean result = true;

        if (object instanceof AbstractROMPropertiesWrapper) {

            AbstractROMPropertiesWrapper wrapper = (AbstractROMPropertiesWrapper) object;

            IProperties p = (IProperties) wrapper.getWrapped();

            Method getter = null;
            try {
                getter = ReflectUtils.getGetter(object, this.getCanonicalID(def));

            } catch (RuntimeException nme) {
                if (LOGGER.isEnabled(Level.ERROR)) {
                    LOGGER.log(Level.ERROR, nme.getMessage());
                }

                getter = null; // not a read method for this property
            }

            if (getter != null) {
                ROMPropertyName romPropertyName = getter
                        .getAnnotation(ROMPropertyName.class);

                if (romPropertyName != null) {
                    if (null == p.getSupportedDefinitionDictionary().get(
                            romPropertyName.value())) {
                        result = false;
                    }
                }
            }

        }

        return result;
    }

    /**
     * Returns the second '/'-separated token when there are at least two, else the whole ID:
     * 'font/size' gives 'size' and 'a/b/c' gives 'b'. Empty tokens are skipped, so '/size' has one
     * token and comes back as '/size'.
     */
    protected String getCanonicalID(PropertyDef propertyDef) {
        String completeId = propertyDef.getID();

        StringTokenizer tokenizer = new StringTokenizer(completeId, "/");

        if (tokenizer.countTokens() > 1) {
            tokenizer.nextToken();

            return tokenizer.nextToken();
        } else {
            // no canonical ID
            return completeId;
        }
    }

}
