/*
 * Defines a single-instance jOOQ catalog whose only schema is SYS; getSchemas copies the fixed
 * list built by getSchemas0 into a fresh list on each call.
 */
package org.jooq.meta.hana.sys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jooq.Schema;
import org.jooq.impl.CatalogImpl;

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class DefaultCatalog extends CatalogImpl {

    private static final long serialVersionUID = 367943902;

    /**
     * The reference instance of <code></code>
     */
    public static final DefaultCatalog DEFAULT_CATALOG = new DefaultCatalog();

    /**
     * The schema <code>SYS</code>.
     */
    public final Sys SYS = Sys.SYS;

    /**
     * No further instances allowed
     */
    private DefaultCatalog() {
        super("");
    }

    @Override
    public final List<Schema> getSchemas() {
        // Arrays.asList yields a fixed-size list, so copying it into a new ArrayList gives each
        // caller a list it can change without affecting later calls.
        List result = new ArrayList();
        result.addAll(getSchemas0());
        return result;
    }

    private final List<Schema> getSchemas0() {
        return Arrays.<Schema>asList(
            Sys.SYS);
    }
}
