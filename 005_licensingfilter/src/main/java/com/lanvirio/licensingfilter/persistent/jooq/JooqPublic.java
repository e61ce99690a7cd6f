/*
 * jOOQ description of the public schema, exposed as the single PUBLIC instance, naming
 * DEFAULT_CATALOG as its catalog and customer_keys as its only table.
 */
package com.lanvirio.licensingfilter.persistent.jooq;

import com.lanvirio.licensingfilter.persistent.jooq.tables.JooqCustomerKeys;

import java.util.Arrays;
import java.util.List;

import org.jooq.Catalog;
import org.jooq.Table;
import org.jooq.impl.SchemaImpl;

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqPublic extends SchemaImpl {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public</code>
     */
    public static final JooqPublic PUBLIC = new JooqPublic();

    /**
     * No further instances allowed
     */
    private JooqPublic() {
        // No catalog is passed here; getCatalog is overridden instead to return DEFAULT_CATALOG.
        super("public", null);
    }

    @Override
    public Catalog getCatalog() {
        return com.lanvirio.licensingfilter.persistent.jooq.DefaultCatalog.DEFAULT_CATALOG;
    }

    @Override
    public final List<Table<?>> getTables() {
        // A new fixed-size list is built on each call, holding just the static CUSTOMER_KEYS
        // table.
        return Arrays.asList(
            JooqCustomerKeys.CUSTOMER_KEYS
        );
    }
}
