/*
 * Single jOOQ catalog instance that the generated public schema reports as its parent; the private
 * constructor keeps DEFAULT_CATALOG the only instance.
 */
package com.lanvirio.licensingfilter.persistent.jooq;

import org.jooq.impl.CatalogImpl;

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class DefaultCatalog extends CatalogImpl {

    private static final long      serialVersionUID        = 1L;

    /**
     * The reference instance of <code>DEFAULT_CATALOG</code>
     */
    public static final DefaultCatalog DEFAULT_CATALOG = new DefaultCatalog();

    /**
     * No further instances allowed
     */
    private DefaultCatalog() {
        super("");
    }

    @SuppressWarnings("unused")
    private static final String REQUIRE_RUNTIME_JOOQ_VERSION = "3.16";
}
