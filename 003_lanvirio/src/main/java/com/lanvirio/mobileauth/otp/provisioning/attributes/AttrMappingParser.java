/*
 * Evaluates a small attribute-mapping expression language into one string, using a value stack and
 * an operator stack. evaluate scans the trimmed expression character by character: quoted text
 * becomes a literal value, ${name} and bare tokens are resolved through the
 * AttributeValueProvider, and a token followed by '(' is pushed as an operation name. Each ')'
 * pops the top name and runs the registered Operation, which consumes values from the stack and
 * has its result pushed back. '+' operators wait until the scan ends and then join the values
 * still left. The stacks are created per call; the operation map is static and shared.
 */
package com.lanvirio.mobileauth.otp.provisioning.attributes;

import com.lanvirio.mobileauth.otp.provisioning.attributes.operations.AddOperation;
import com.lanvirio.mobileauth.otp.provisioning.attributes.operations.ArrayStartsWithIgnoreCaseOperation;
import com.lanvirio.mobileauth.otp.provisioning.attributes.operations.ArrayStartsWithOperation;
import com.lanvirio.mobileauth.otp.provisioning.attributes.operations.ContainsOperation;
import com.lanvirio.mobileauth.otp.provisioning.attributes.operations.IsBlankOperation;
import com.lanvirio.mobileauth.otp.provisioning.attributes.operations.IsEmailOperation;
import com.lanvirio.mobileauth.otp.provisioning.attributes.operations.Operation;
import com.lanvirio.mobileauth.otp.provisioning.attributes.operations.StringSplitGetOperation;
import com.lanvirio.mobileauth.otp.provisioning.attributes.operations.SubStringOperation;
import com.lanvirio.mobileauth.otp.provisioning.attributes.operations.TernaryOperation;
import com.lanvirio.mobileauth.otp.provisioning.attributes.operations.ToLowerOperation;
import com.lanvirio.mobileauth.otp.provisioning.attributes.operations.ToUpperOperation;
import com.lanvirio.mobileauth.otp.provisioning.attributes.operations.TrimOperation;
import com.lanvirio.mobileauth.otp.provisioning.attributes.providers.AttributeValueProvider;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AttrMappingParser {

    private static final Logger LOGGER = LogManager.getLogger(AttrMappingParser.class);
    /**
     * Keys are the names written before '(' in an expression; one instance of each operation is
     * shared by every evaluation.
     */
    static Map<String, Operation> operationsMap = new HashMap<>();

    static {
        operationsMap.put("Str.subStr", new SubStringOperation());
        operationsMap.put("Str.toLower", new ToLowerOperation());
        operationsMap.put("Str.toUpper", new ToUpperOperation());
        operationsMap.put("Str.trim", new TrimOperation());
        operationsMap.put("Str.append", new AddOperation());
        operationsMap.put("Str.isBlank", new IsBlankOperation());
        operationsMap.put("Ops.if", new TernaryOperation());
        operationsMap.put("Ops.isEmail", new IsEmailOperation());
        operationsMap.put("Str.contains", new ContainsOperation());
        operationsMap.put("Str.splitGet", new StringSplitGetOperation());
        operationsMap.put("Arr.startsWith", new ArrayStartsWithOperation());
        operationsMap.put("Arr.startsWithIgnoreCase", new ArrayStartsWithIgnoreCaseOperation());
    }

    private AttrMappingParser() {
    }

    public static String evaluate(String expr, AttributeValueProvider provider) {

        // Both deques are used as stacks, so an operation finds its last argument on top.
        Deque<String> values = new ArrayDeque<>();
        Deque<String> operators = new ArrayDeque<>();

        char[] exprTokens = expr.trim().toCharArray();
        StringBuilder buffer = new StringBuilder();

        // The quote and brace helpers return the index of the closing quote or brace, and the
        // loop's increment then steps past it.
        for (int i = 0; i < exprTokens.length; i++) { //NOPMD - modifying the iterator is fine, we are bypassing tokens we already read
            if (exprTokens[i] == '\"') {
                i = readStringValue(exprTokens, values, i + 1);
            } else if (exprTokens[i] == '$' && exprTokens[i + 1] == '{') {
                // For "Str.toLower(${uid})" the name goes onto the operator stack at '(', this
                // pushes the provider's value for uid, and ')' replaces that value with its
                // lower-case form.
                i = readAttrName(exprTokens, values, provider, i + 2);
            } else {
                buffer = readOperationOrAttrName(exprTokens[i], buffer, operators, values, provider);
            }
        }
        // A trailing bare token such as "uid" with no delimiter after it is only resolved here.
        addValueFromBuffer(provider, values, buffer);

        // '+' is applied only after the scan, so it joins whatever values remain once every
        // parenthesised operation has run.
        performConcatUsingPlusOperator(operators, values);

        if (values.isEmpty()) {
            LOGGER.warn("no value present; returning empty string");
            return "";
        } else if (values.size() != 1) {
            LOGGER.warn("more than one string after evaluation remains due to missing operation");
        }

        // When several values are left, the most recently pushed one is returned.
        return values.pop();
    }

    private static void addValueFromBuffer(AttributeValueProvider provider, Deque<String> values, StringBuilder buffer) {
        if (buffer.length() > 0) {
            values.push(provider.getAttributeValue(buffer.toString()));
        }
    }

    /**
     * Accumulates characters into the current token and decides at each delimiter what that token
     * was. It returns the buffer to keep using, which is a fresh one whenever a token has ended.
     * Any unquoted token outside ${} is looked up as an attribute name, so literal arguments such
     * as indexes need quotes.
     */
    private static StringBuilder readOperationOrAttrName(char currentToken, StringBuilder buffer, Deque<String> operators, Deque<String> values, AttributeValueProvider provider) {
        if (currentToken == '+') {
            addValueFromBuffer(provider, values, buffer);
            operators.push("+");
        } else if (currentToken == ' ' || currentToken == ',') {
            addValueFromBuffer(provider, values, buffer);
        } else if (currentToken == '(') {
            // A '(' with nothing before it pushes no operator.
            if (buffer.length() > 0) {
                operators.push(buffer.toString());
            }
        } else if (currentToken == ')') {
            addValueFromBuffer(provider, values, buffer);

            if (operators.isEmpty()) {
                LOGGER.warn("no operation to perform");
            } else {
                // Only the top operator is popped, so nested calls resolve innermost first.
                performOperation(operators.pop(), values);
            }
        } else {
            buffer.append(currentToken);
            return buffer;
        }
        return new StringBuilder();
    }

    /**
     * Starts just after "${" and stops at '}' or at the end of the array. All text in between,
     * spaces included, is the attribute name.
     */
    private static int readAttrName(char[] exprTokens, Deque<String> values, AttributeValueProvider provider, int index) {
        StringBuilder buffer = new StringBuilder();
        while (index < exprTokens.length && exprTokens[index] != '}') {
            buffer.append(exprTokens[index]);
            index++;
        }
        values.push(provider.getAttributeValue(buffer.toString()));
        return index;
    }

    /**
     * Starts after the opening quote. There is no escape, so the literal ends at the next quote,
     * and an unclosed literal runs to the end of the expression.
     */
    private static int readStringValue(char[] exprTokens, Deque<String> values, int index) {
        StringBuilder buffer = new StringBuilder();
        while (index < exprTokens.length && exprTokens[index] != '\"') {
            buffer.append(exprTokens[index]);
            index++;
        }
        values.push(buffer.toString());
        return index;
    }

    /**
     * Pops every remaining operator and skips names other than "+". Each '+' joins the top two
     * values with the lower one first: for values a, b, c with c on top and two '+', the first
     * gives "bc" and the second "abc".
     */
    private static void performConcatUsingPlusOperator(Deque<String> operators, Deque<String> values) {
        while (!operators.isEmpty()) {
            String operator = operators.pop();

            if (!operator.equals("+")) {
                continue;
            }
            // Stops at the first '+' that lacks two operands, leaving any later operators
            // unapplied.
            if (values.size() < 2) {
                LOGGER.warn("cannot add less than 2 strings.");
                break;
            }

            String last = values.pop();
            String first = values.pop();


            values.push(first.concat(last));

        }
    }

    /**
     * Names not in the map, "+" among them, leave the stack unchanged.
     */
    private static void performOperation(String opName, Deque<String> values) {


        if (values.isEmpty()) {
            LOGGER.warn("no values to perform operation");
            return;
        }

        Operation currentOperation = operationsMap.get(opName);

        if (currentOperation == null) {
            return;
        }
        try {
            values.push(currentOperation.perform(values));
        } catch (IllegalAccessException e) {
            // too few operands: the operation yields no value
        }

    }

}
