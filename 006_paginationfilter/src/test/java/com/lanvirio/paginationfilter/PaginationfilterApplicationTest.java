/*
 * Starts the Spring application once for all tests, adds a Users bean of jOOQ fields under the
 * name users, and fills an in-memory H2 table with five rows. One test parses a filter string and
 * renders the mapped condition as SQL text. Another runs each comparison operator through
 * FilterCondition against the table and checks the first page of two names ordered by age. The
 * last checks that three malformed strings each throw their own exception type.
 */
package com.lanvirio.paginationfilter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lanvirio.paginationfilter.utils.filter.parser.FilterMapper;
import com.lanvirio.paginationfilter.utils.filter.parser.FilterParser;
import com.lanvirio.paginationfilter.utils.filter.parser.exception.AttributeFilterGroupingException;
import com.lanvirio.paginationfilter.utils.filter.parser.exception.ComparisonOperatorException;
import com.lanvirio.paginationfilter.utils.filter.parser.exception.GroupingException;
import com.lanvirio.paginationfilter.utils.filter.parser.expression.AttributeMapper;
import com.lanvirio.paginationfilter.utils.pagination.FilterCondition;
import com.lanvirio.paginationfilter.utils.pagination.PaginationFilter;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;

import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Field;
import org.jooq.SQLDialect;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.boot.SpringApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.GenericApplicationContext;

/**
 * PaginationfilterApplication's context, with one table bean named "users" whose fields are its columns.
 */
class PaginationfilterApplicationTest {
    private static ConfigurableApplicationContext context;
    private static Connection connection;
    private static DSLContext dsl;

    /**
     * Column fields with quoted lowercase names, so jOOQ renders them as "users"."user_name" and
     * so on; these must match the quoted identifiers in the create statement below.
     */
    public static class Users {
        public final Field<String> USER_NAME = DSL.field(DSL.name("users", "user_name"), SQLDataType.VARCHAR);
        public final Field<Long> AGE = DSL.field(DSL.name("users", "age"), SQLDataType.BIGINT);
        public final Field<String> TITLE = DSL.field(DSL.name("users", "title"), SQLDataType.VARCHAR);
    }

    @BeforeAll
    static void start() throws Exception {
        SpringApplication application = new SpringApplication(PaginationfilterApplication.class);
        // Registering through an initializer puts the bean into the context before it starts, so
        // getBean(Users.class) finds it later.
        application.addInitializers(c -> ((GenericApplicationContext) c).registerBean("users", Users.class));
        context = application.run();
        // H2 keeps a named in-memory database only while a connection to it stays open, so this
        // connection is held in a static field until stop().
        connection = DriverManager.getConnection("jdbc:h2:mem:pagination");
        dsl = DSL.using(connection, SQLDialect.H2);
        dsl.execute("create table \"users\" (\"user_name\" varchar(20), \"age\" bigint, \"title\" varchar(20))");
        dsl.execute("insert into \"users\" values ('bob', 25, 'Dev'), ('Bobby', 31, null), ('alice', 40, 'Lead'),"
                + " ('carol', 35, 'dev lead'), ('dave', 30, null)");
    }

    @AfterAll
    static void stop() throws Exception {
        connection.close();
        context.close();
    }

    @Test
    void parsedFilterMapsToCondition() throws Exception {
        Condition condition = context.getBean(FilterMapper.class).expressionToCondition(
                new FilterParser().parse("userName eq \"bob\" and (age gt 30 or not (title pr))"), "users", DSL.and());

        // renderInlined writes the values into the SQL text instead of bind markers, so the whole
        // string can be compared.
        assertEquals("(\"users\".\"user_name\" = 'bob' and (\"users\".\"age\" > 30 or not (\"users\".\"title\" is not null)))",
                DSL.using(SQLDialect.POSTGRES).renderInlined(condition));
    }

    @ParameterizedTest
    @CsvSource({
            "eq, userName, bob,  bob",
            "es, userName, BOB,  bob",
            "ne, userName, bob,  dave Bobby",
            "co, title,    LEAD, carol alice",
            "sw, userName, BOB,  bob Bobby",
            "ew, title,    EV,   bob",
            "pr, title,    '',   bob carol",
            "gt, age,      30,   Bobby carol",
            "ge, age,      30,   dave Bobby",
            "lt, age,      35,   bob dave",
            "le, age,      31,   bob dave"})
    void operatorFiltersAndPages(String operator, String attribute, String value, String firstPage) {
        AttributeMapper filter = new AttributeMapper();
        filter.setAttributePath(attribute);
        filter.setOperator(operator);
        filter.setComparisonValue(value);
        Condition condition = context.getBean(FilterCondition.class).returnCondition(new PaginationFilter(filter), "users");

        Users users = context.getBean(Users.class);
        // Ordering by age and taking two rows from offset 0 gives the first page; for gt 30 the
        // matches are Bobby 31, carol 35 and alice 40, so the page is Bobby carol.
        List<String> page = dsl.select(users.USER_NAME).from(DSL.table(DSL.name("users"))).where(condition)
                .orderBy(users.AGE).limit(2).offset(0).fetch(users.USER_NAME);
        // The expected names sit space-separated in the CSV row, so the page must match them in
        // the same order.
        assertEquals(List.of(firstPage.split(" ")), page);
    }

    @Test
    void malformedFilterIsRejected() {
        FilterParser parser = new FilterParser();
        // An unknown operator, an unclosed parenthesis and an unclosed bracket each raise a
        // distinct exception type.
        assertThrows(ComparisonOperatorException.class, () -> parser.parse("userName xx \"bob\""));
        assertThrows(GroupingException.class, () -> parser.parse("(userName eq \"bob\""));
        assertThrows(AttributeFilterGroupingException.class, () -> parser.parse("emails[type eq \"work\""));
    }
}
