package org.jooq.meta.vertica.v_catalog;

import java.util.Arrays;
import java.util.List;

import org.jooq.Schema;
import org.jooq.impl.CatalogImpl;

public class DefaultCatalog extends CatalogImpl {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of the default catalog
     */
    public static final DefaultCatalog DEFAULT_CATALOG = new DefaultCatalog();

    /**
     * The schema <code>V_CATALOG</code>.
     */
    public final VCatalog V_CATALOG = VCatalog.V_CATALOG;

    /**
     * No further instances allowed
     */
    private DefaultCatalog() {
        // The catalog is built only once, for DEFAULT_CATALOG, because the constructor is private.
        super("");
    }

    @Override
    public final List<Schema> getSchemas() {
        // Builds a new fixed-size list on each call, holding only V_CATALOG. Callers cannot add or
        // remove entries.
        return Arrays.<Schema>asList(
            VCatalog.V_CATALOG);
    }
}
