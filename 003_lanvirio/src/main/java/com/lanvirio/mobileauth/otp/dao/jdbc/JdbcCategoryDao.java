package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.CategoryDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCategory;

import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import org.jooq.DSLContext;
import org.springframework.stereotype.Repository;

@Repository
@Setter
@Slf4j
public class JdbcCategoryDao implements CategoryDao {

    private DSLContext dslContext;

    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    /**
     * This method is used to get Favourite category's id for the given customer and user.
     *
     * @param customerId customer's id
     * @param userId user's id
     * @return category's id if category exists in database, else returns null
     */
    @Override
    public Long getFavouriteCategoryId(final Long customerId, final Long userId) {
        log.debug("get favourite category id fro Customer : {} and User : {}", customerId, userId);

        // The name match ignores case and the type must be exactly "root". No row gives null. More
        // than one row makes fetchOneInto throw. Database errors pass through as
        // DataAccessException, not SystemException.
        return dslContext.select(JooqCategory.CATEGORY.ID).from(JooqCategory.CATEGORY)
                .where(JooqCategory.CATEGORY.USER_ID.endsWith(userId))
                .and(JooqCategory.CATEGORY.NAME.equalIgnoreCase("Favourites"))
                .and(JooqCategory.CATEGORY.TYPE.eq("root"))
                .and(JooqCategory.CATEGORY.CUSTOMER_ID.eq(customerId)).fetchOneInto(Long.class);
    }
}
