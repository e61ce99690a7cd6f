/*
 * Parses a filter string into an `Expression` tree by recursive descent. `parse` first splits the
 * text into tokens. It then descends `parseOr` → `parseAnd` → `parseUnary` → `parseComparison`,
 * and every level reads from and advances the shared `tokens` and `position` fields. Brackets and
 * parentheses recurse back into `parseOr`, with a flag that forbids a second level of `[`. Tokens
 * left over after the top-level parse become a specific exception.
 */
package com.lanvirio.paginationfilter.utils.filter.parser;

import com.lanvirio.paginationfilter.utils.filter.parser.exception.AttributeFilterGroupingException;
import com.lanvirio.paginationfilter.utils.filter.parser.exception.AttributePathException;
import com.lanvirio.paginationfilter.utils.filter.parser.exception.ComparisonOperatorException;
import com.lanvirio.paginationfilter.utils.filter.parser.exception.ComparisonValueException;
import com.lanvirio.paginationfilter.utils.filter.parser.exception.GroupingException;
import com.lanvirio.paginationfilter.utils.filter.parser.exception.InvalidStateException;
import com.lanvirio.paginationfilter.utils.filter.parser.exception.LogicalOperatorException;
import com.lanvirio.paginationfilter.utils.filter.parser.expression.AttributeExpression;
import com.lanvirio.paginationfilter.utils.filter.parser.expression.AttributeFilterGroupingExpression;
import com.lanvirio.paginationfilter.utils.filter.parser.expression.Expression;
import com.lanvirio.paginationfilter.utils.filter.parser.expression.LogicalLinkExpression;
import com.lanvirio.paginationfilter.utils.filter.parser.expression.LogicalNegationExpression;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Parses filter expressions such as userName eq "bob" and (age gt 30 or not (title pr)).
 * "and" binds tighter than "or"; keywords and operators are case-insensitive. Parentheses only
 * group, so a group yields the expression inside it; attr[filter] yields an
 * AttributeFilterGroupingExpression.
 */
public class FilterParser {
    /**
     * Every dot-separated segment starts with a letter, `_` or `$`, and may go on with word
     * characters, `$`, `:` or `-`. For example `name.givenName` matches, while `1name` and `a..b`
     * do not.
     */
    private static final Pattern ATTRIBUTE_PATH = Pattern.compile("[A-Za-z_$][\\w$:\\-]*(\\.[A-Za-z_$][\\w$:\\-]*)*");

    /**
     * `tokens` and `position` are overwritten at the start of every `parse`, so one instance can
     * serve only one parse at a time.
     */
    private List<String> tokens;
    private int position;

    public Expression parse(final String filter) {
        // Null, empty and all-blank filters are rejected before tokenizing; for null, the message
        // shows empty brackets.
        if (filter == null || filter.trim().isEmpty()) {
            throw new InvalidFilterExpressionException("[" + (filter == null ? "" : filter) + "] is not a valid filter expression");
        }
        // a query kept as the application's XSS sanitizer writes it has its quotes as &#34;
        tokens = tokenize(filter.replace("&#34;", "\""));
        position = 0;
        Expression expression = parseOr(false);
        // Any token left here was not consumed as `and`/`or`. For example `a pr )` gives
        // `GroupingException`, and `a pr b pr` gives `LogicalOperatorException` naming `b`.
        if (position < tokens.size()) {
            String token = tokens.get(position);
            if (")".equals(token)) {
                throw new GroupingException("unexpected ) in filter: " + filter);
            }
            if ("]".equals(token)) {
                throw new AttributeFilterGroupingException("unexpected ] in filter: " + filter);
            }
            throw new LogicalOperatorException("expected and / or but found: " + token);
        }
        return expression;
    }

    private Expression parseOr(final boolean inBrackets) {
        Expression left = parseAnd(inBrackets);
        // At the end of the input `peek()` is null, so `isKeyword` returns false and the loop
        // stops. Folding into `left` makes `a or b or c` come out as `((a or b) or c)`.
        while (isKeyword(peek(), "or")) {
            position++;
            left = new LogicalLinkExpression(left, LogicalOperator.or, parseAnd(inBrackets));
        }
        return left;
    }

    private Expression parseAnd(final boolean inBrackets) {
        Expression left = parseUnary(inBrackets);
        // Because `parseOr` calls this method for each of its operands, `a pr and b pr or c pr`
        // groups as `(a and b) or c`.
        while (isKeyword(peek(), "and")) {
            position++;
            left = new LogicalLinkExpression(left, LogicalOperator.and, parseUnary(inBrackets));
        }
        return left;
    }

    private Expression parseUnary(final boolean inBrackets) {
        // `next` throws `InvalidStateException` when the tokens run out, for example on `a pr
        // and`.
        String token = next("expression");
        if (isKeyword(token, "not")) {
            // `not` applies to a single unary operand, so `not a pr and b pr` means `(not a pr)
            // and b pr`.
            return new LogicalNegationExpression(parseUnary(inBrackets));
        }
        if ("(".equals(token)) {
            // `inBrackets` is passed through, so a parenthesised part inside `[...]` still may not
            // open another `[`.
            Expression grouped = parseOr(inBrackets);
            if (!")".equals(peek())) {
                throw new GroupingException("missing ) in filter");
            }
            position++;
            return grouped;
        }
        // This check runs after the `not` and `(` cases, so a stray `)`, `]` or quoted string in
        // operand position fails here.
        if (!ATTRIBUTE_PATH.matcher(token).matches()) {
            throw new AttributePathException("invalid attribute path: " + token);
        }
        if ("[".equals(peek())) {
            // For example `emails[type[value pr]]` is rejected at the inner `[`.
            if (inBrackets) {
                throw new AttributeFilterGroupingException("nested [ in filter of " + token);
            }
            position++;
            // Passing `true` makes any `[` reached inside this sub-filter throw.
            Expression filterExpression = parseOr(true);
            if (!"]".equals(peek())) {
                throw new AttributeFilterGroupingException("missing ] in filter of " + token);
            }
            position++;
            return new AttributeFilterGroupingExpression(token, filterExpression);
        }
        return parseComparison(token);
    }

    private Expression parseComparison(final String attributePath) {
        String operatorToken = next("comparison operator");
        ComparisonOperator operator;
        try {
            // The token is lower-cased before lookup, so `EQ` and `eq` find the same constant; an
            // unknown name's `IllegalArgumentException` is turned into
            // `ComparisonOperatorException`.
            operator = ComparisonOperator.valueOf(operatorToken.toLowerCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            throw new ComparisonOperatorException("invalid comparison operator: " + operatorToken);
        }
        // `pr` takes no value, so the next token is left for an `and`/`or` or for the closing
        // bracket.
        if (operator == ComparisonOperator.pr) {
            return new AttributeExpression<Object>(attributePath, operator, null);
        }
        // The end is checked here rather than left to `next()`, so a missing value raises
        // `ComparisonValueException`.
        if (position >= tokens.size()) {
            throw new ComparisonValueException("missing value after " + attributePath + " " + operatorToken);
        }
        String value = tokens.get(position++);
        // String tokens from `tokenize` keep their opening and closing quotes, so a leading quote
        // marks a string.
        if (value.startsWith("\"")) {
            return new AttributeExpression<>(attributePath, operator, unquote(value));
        }
        String lower = value.toLowerCase(Locale.ROOT);
        if ("true".equals(lower) || "false".equals(lower)) {
            return new AttributeExpression<>(attributePath, operator, Boolean.valueOf(lower));
        }
        // The literal `null`, in any case, gives a null value while keeping the operator that was
        // read.
        if ("null".equals(lower)) {
            return new AttributeExpression<Object>(attributePath, operator, null);
        }
        try {
            // Any other token must parse as a `BigDecimal`, such as `30`, `-1.5` or `1e3`; a bare
            // word fails with `ComparisonValueException`.
            return new AttributeExpression<>(attributePath, operator, new BigDecimal(value));
        } catch (NumberFormatException e) {
            throw new ComparisonValueException("invalid comparison value: " + value);
        }
    }

    private String peek() {
        return position < tokens.size() ? tokens.get(position) : null;
    }

    private String next(final String expected) {
        if (position >= tokens.size()) {
            throw new InvalidStateException("filter ends where " + expected + " was expected");
        }
        return tokens.get(position++);
    }

    private static boolean isKeyword(final String token, final String keyword) {
        return token != null && token.equalsIgnoreCase(keyword);
    }

    private static String unquote(final String quoted) {
        StringBuilder text = new StringBuilder();
        // The loop skips the first and last characters, which are the quotes. A backslash takes
        // the next character literally, so `\"` gives `"` and `\\` gives `\`. `tokenize` never
        // ends a string just after a lone backslash, so `++i` stays inside the quotes.
        for (int i = 1; i < quoted.length() - 1; i++) {
            char c = quoted.charAt(i);
            if (c == '\\') {
                c = quoted.charAt(++i);
            }
            text.append(c);
        }
        return text.toString();
    }

    /**
     * Splits on blanks; ( ) [ ] stand alone and a quoted string, with \" and \\ escapes, is one token.
     */
    private static List<String> tokenize(final String filter) {
        List<String> result = new ArrayList<>();
        int i = 0;
        while (i < filter.length()) {
            char c = filter.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if ("()[]".indexOf(c) >= 0) {
                result.add(String.valueOf(c));
                i++;
            } else if (c == '"') {
                int end = i + 1;
                while (end < filter.length() && filter.charAt(end) != '"') {
                    // A backslash jumps two characters, so an escaped quote does not end the
                    // string.
                    end += filter.charAt(end) == '\\' ? 2 : 1;
                }
                // The jump can carry `end` one past the length, and `>=` covers that case as well
                // as a missing closing quote.
                if (end >= filter.length()) {
                    throw new ComparisonValueException("unterminated string in filter: " + filter.substring(i));
                }
                result.add(filter.substring(i, end + 1));
                i = end + 1;
            } else {
                int end = i;
                // A plain word also stops at a bracket or a quote, so `a eq"x"` splits into `a`,
                // `eq` and `"x"`.
                while (end < filter.length() && !Character.isWhitespace(filter.charAt(end)) && "()[]\"".indexOf(filter.charAt(end)) < 0) {
                    end++;
                }
                result.add(filter.substring(i, end));
                i = end;
            }
        }
        return result;
    }
}
