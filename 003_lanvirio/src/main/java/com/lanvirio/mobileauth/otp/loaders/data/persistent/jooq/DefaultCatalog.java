package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq;

import org.jooq.impl.CatalogImpl;

/**
 * The private constructor leaves DEFAULT_CATALOG as the only instance, so code refers to the
 * catalog through that constant.
 */
public class DefaultCatalog extends CatalogImpl {

    /**
     * The class serial version UID
     */
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code></code>
     */
    public static final DefaultCatalog DEFAULT_CATALOG = new DefaultCatalog();

    /**
     * No further instances allowed
     */
    private DefaultCatalog() {
        super("");
    }
}
