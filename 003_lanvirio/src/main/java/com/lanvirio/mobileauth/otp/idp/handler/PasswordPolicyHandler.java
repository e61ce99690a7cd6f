/*
 * Builds, stores and enforces per-customer password rules. Saving a policy fills in defaults for
 * length and history size, removes duplicate allowed symbols and escapes them, and builds a
 * validation regex and a readable error message from the flags. It then inserts or updates the
 * row, resets end-user expiry dates and clears the MFA cache of the customer's end users. Lookups
 * fall back from the customer's own policy to the super admin's, then to a shared default.
 * Verification checks password history, then the regex, then runs parallel checks that the
 * password shares no long run of characters with the email, username, first or last name. The
 * escaped symbols are kept in an instance field between processAllowedSymbols and processRegex, so
 * those two must run in that order on the same instance.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.authn.dto.PasswordVerificationParams;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsRegistry;
import com.lanvirio.mobileauth.otp.business.MfaContextRegistry;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.dao.EndUserDao;
import com.lanvirio.mobileauth.otp.dao.IdpUserCredentialsDao;
import com.lanvirio.mobileauth.otp.dao.PasswordPolicyDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.concurrent.CustomizableThreadFactory;

import static com.lanvirio.mobileauth.otp.loaders.data.dto.PasswordPolicyConstants.PASSWORD_POLICY_CONSTANTS;
import static com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType.AUTO_REGISTER_AND_DOWNLOAD_PASSWORD_CSV;
import static com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType.STATIC_PASSWORD;
import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

/**
 * Collaborators arrive partly through Spring autowiring and partly through the setters below; the
 * MFA executor must be supplied through its setter before an existing policy is updated through
 * savePasswordPolicyforCustomer.
 */
public class PasswordPolicyHandler {
    private static final Logger LOGGER = LogManager.getLogger(PasswordPolicyHandler.class.getName());
    private PasswordPolicyDao passwordPolicyDao;
    private CustomerDao customerDao;
    private final String regexToSplitUsernameAndEmail = "[\\s@&.?$+-]+";
    @Autowired
    private IdpUserCredentialsDao idpUserCredentialsDao;
    /**
     * Regex-escaped form of the last processed allowed-symbol set, written by
     * processAllowedSymbols and read by processRegex; it is state of the handler shared across
     * calls, not part of any policy.
     */
    private String allowedSymbolsForRegex;

    @Autowired
    private CustomerHandler customerHandler;
    @Autowired
    private UserCredsHistoryHandler userCredsHistoryHandler;

    @Autowired
    private EndUserDao endUserDao;

    /**
     * Resolved once, when the handler is constructed, through the component accessor rather than
     * by injection.
     */
    private MfaContextRegistry mfaContextRegistry = ComponentAccessor.getComponent(MfaContextRegistry.class);

    /**
     * Runs the MFA cache clearing after a policy update, so the save call returns without waiting
     * for it.
     */
    @Setter
    private ExecutorService mfaExecutorService;

    /**
     * This function is used to fetch the password policy for a customer
     *
     * @param customerId
     * @return passwordPolicy
     * @throws SystemException
     */

    public PasswordPolicy getPasswordPolicyForCustomer(Long customerId) throws SystemException {
        LOGGER.debug("PasswordPolicyHandler getPasswordPolicyForCustomer : {}", customerId);
        // A null customer id skips the lookup and falls through to the default policy.
        if (!Objects.equals(customerId, null)) {

            Long superAdminId = CustomerKeysRegistry.getSuperAdminId(customerId);
            // The list may hold both the customer's own policy and the super admin's; the loop
            // prefers the entry whose customer id matches.
            List<PasswordPolicy> passwordPolicies = passwordPolicyDao.getPasswordPolicies(customerId, superAdminId);
            for (PasswordPolicy currentPasswordPolicy : passwordPolicies) {
                if (currentPasswordPolicy.getCustomerId().equals(customerId)) {
                    setDefaultMaxSameCharsAllowedIfNull(currentPasswordPolicy); // Always set maxSameChars allowed, if missing
                    return currentPasswordPolicy;
                }
            }
            // returning the super admin password policy
            if (!passwordPolicies.isEmpty()) {
                // When no entry matches, the first element is taken as the super admin policy, so
                // the DAO's ordering decides which one is returned.
                PasswordPolicy superAdminPolicy = passwordPolicies.get(0);
                setDefaultMaxSameCharsAllowedIfNull(superAdminPolicy); // Always set maxSameChars allowed, if missing
                return superAdminPolicy;
            }
        }
        LOGGER.debug("No policy set for the current customer, setting default passwordPolicy for customer : {}", customerId);
        // Used when the customer id is null or neither the customer nor its super admin has a
        // policy; the returned object is the shared default constant with this customer id written
        // into it.
        PasswordPolicy passwordPolicy = PASSWORD_POLICY_CONSTANTS.DEFAULT_PASSWORD_POLICY;
        passwordPolicy.setCustomerId(customerId);
        return passwordPolicy;
    }

    /**
     * Besides filling in the default run length, this rebuilds the error message, so policies
     * returned from storage carry a message that matches their current fields.
     */
    private void setDefaultMaxSameCharsAllowedIfNull(PasswordPolicy passwordPolicy) {
        if (passwordPolicy.getMaxSameCharsAllowed() == null) {
            passwordPolicy.setMaxSameCharsAllowed(PASSWORD_POLICY_CONSTANTS.DEFAULT_MAX_SAME_CHARS_ALLOWED);
        }
        processErrorMessage(passwordPolicy);
    }

    /**
     * This function is used saving password policy for a customer
     *
     * @param customerId
     * @param passwordPolicy
     */

    public Boolean savePasswordPolicyforCustomer(Long customerId, PasswordPolicy passwordPolicy) {
        LOGGER.debug("PasswordPolicyHandler savePasswordPolicyforCustomer : {}", passwordPolicy);
        // Each process step rewrites a field of the passed policy in place; min and max length
        // must be defaulted before the regex and message are built from them, and symbols must be
        // processed before processRegex reads allowedSymbolsForRegex.
        passwordPolicy.setCustomerId(customerId);
        processMinLength(passwordPolicy);
        processMaxLength(passwordPolicy);
        processAllowedSymbols(passwordPolicy);
        processRegex(passwordPolicy);
        processErrorMessage(passwordPolicy);
        processTrackLastNPassword(passwordPolicy);
        LOGGER.debug("Setting Password Policy for user : {}", passwordPolicy);

        // Loaded before the write so the old expiry days and history size can be compared with the
        // new ones.
        PasswordPolicy originalPasswordPolicy = passwordPolicyDao.getPasswordPolicyforCustomer(customerId);
        processPasswordExpiry(passwordPolicy,originalPasswordPolicy);
        HashMap<String, String> customerOptionsMap = CustomerOptionsRegistry.getCustomerOptions(Long.toString(customerId));
        // A customer that auto-registers users with a static password cannot save a policy that
        // this password would fail; the policy row is not written in that case.
        if (!verifyStaticPasswordWithPasswordPolicy(customerOptionsMap, customerId, passwordPolicy)) {
            return false;
        }
        // No stored row means an insert; otherwise the row is updated and the history and cache
        // side effects below follow.
        if(originalPasswordPolicy==null){
            passwordPolicyDao.savePasswordPolicy(passwordPolicy);
        }else{
            passwordPolicyDao.updatePasswordPolicy(passwordPolicy);
            // Shrinking the history size, e.g. from 5 to 3, prunes the customer's stored
            // credentials history down to the new count; growing it deletes nothing.
            if(passwordPolicy.getTrackLastNPasswords() < originalPasswordPolicy.getTrackLastNPasswords()){
                userCredsHistoryHandler.deleteOldCredsHistoryByCustomerId(customerId, passwordPolicy.getTrackLastNPasswords());
            }
            // The end-user list is read on the calling thread; only the per-user cache eviction
            // runs on the executor, so the save returns before every user's cached MFA context is
            // evicted.
            List<EndUser> endUsers = endUserDao.getEndUserList(passwordPolicy.getCustomerId());
            mfaExecutorService.submit(() -> {
                for (EndUser endUser : endUsers) {
                    mfaContextRegistry.deleteFromMfaCache(endUser.getCustomerId(), endUser.getUserId());
                }
                LOGGER.debug("MFA cache cleared for customer: {}", customerId);
            });
        }
        return true;
    }

    /**
     * Verifies Static Password with password Policy
     * @param customerSettingsMap: Customer Settings Map
     * @param customerId: customer id of a customer
     * @param passwordPolicy: password policy to verify static password
     * @return true, If Static Password is verified successfully with password policy, otherwise, returns false
     */
    public boolean verifyStaticPasswordWithPasswordPolicy(HashMap<String, String> customerSettingsMap, Long customerId, PasswordPolicy passwordPolicy){
        // Checks apply only when the auto-register-and-download option parses as true and a
        // non-blank static password is set; any other combination, including missing keys, passes.
        if (Boolean.parseBoolean(customerSettingsMap.get(AUTO_REGISTER_AND_DOWNLOAD_PASSWORD_CSV.name())) && StringUtils.isNotBlank(customerSettingsMap.get(STATIC_PASSWORD.name()))) {
            // A null policy means the stored one is used, resolved with the same fallback as
            // getPasswordPolicyForCustomer.
            if (ObjectUtils.equals(passwordPolicy, null))
                passwordPolicy = getPasswordPolicyForCustomer(customerId);
            Customer customer = customerHandler.getCustomerDetailsByCustomerId(customerId);
            PasswordVerificationParams passwordVerificationParams = new PasswordVerificationParams(customer.getEmail(), customer.getUsername(), customer.getFname(), customer.getLname(), customerSettingsMap.get(STATIC_PASSWORD.name()));
            // Passing null as end-user id skips the password history check; the name, username and
            // email checks use the customer's own details.
            return verifyPasswordWithPasswordPolicy(null,passwordPolicy,passwordVerificationParams);
        }
        return true;
    }

    private void processRegex(PasswordPolicy passwordPolicy) {
        LOGGER.debug("Processing Regex");
        // Each required character class adds a lookahead, and the final class and quantifier bound
        // the length. For min 8, max 16, lowercase and numbers required and symbols "!#", the
        // result is (?=.*[a-z])(?=.*\d)[a-zA-Z0-9!#]{8,16}.
        String regex = "##lowercase####numbers####uppercase####symbols##[a-zA-Z0-9##allowedSymbols##]{##minlength##,##maxlength##}";
        regex = StringUtils.replace(regex, "##minlength##", String.valueOf(passwordPolicy.getMinLength()));
        regex = StringUtils.replace(regex, "##maxlength##", String.valueOf(passwordPolicy.getMaxLength()));
        // Uses the escaped symbols from processAllowedSymbols, so that step must have run first on
        // this instance.
        regex = StringUtils.replace(regex, "##allowedSymbols##", allowedSymbolsForRegex);
        // Null requirement flags count as false and leave their placeholder empty.
        regex = StringUtils.replace(regex, "##lowercase##", (BooleanUtils.toBooleanDefaultIfNull(passwordPolicy.getRequireLowercase(), FALSE)) ? "(?=.*[a-z])" : "");
        regex = StringUtils.replace(regex, "##numbers##", (BooleanUtils.toBooleanDefaultIfNull(passwordPolicy.getRequireNumbers(), FALSE)) ? "(?=.*\\d)" : "");
        regex = StringUtils.replace(regex, "##uppercase##", (BooleanUtils.toBooleanDefaultIfNull(passwordPolicy.getRequireUppercase(), FALSE)) ? "(?=.*[A-Z])" : "");
        regex = StringUtils.replace(regex, "##symbols##", (BooleanUtils.toBooleanDefaultIfNull(passwordPolicy.getRequireSymbols(), FALSE)) ? "(?=.*[" + allowedSymbolsForRegex + "])" : "");
        passwordPolicy.setRegex(regex);
    }

    private void processMinLength(PasswordPolicy passwordPolicy) {
        LOGGER.debug("Processing Minimum Length");
        // Null or zero both mean unset and take the default minimum; any other value is kept as
        // given.
        int minLength = (passwordPolicy.getMinLength() == null || passwordPolicy.getMinLength() == 0) ? PASSWORD_POLICY_CONSTANTS.DEFAULT_MIN_LENGTH : passwordPolicy.getMinLength();
        passwordPolicy.setMinLength(minLength);
    }

    private void processMaxLength(PasswordPolicy passwordPolicy) {
        LOGGER.debug("Processing Maximum Length");
        int maxLength = (passwordPolicy.getMaxLength() == null || passwordPolicy.getMaxLength() == 0) ? PASSWORD_POLICY_CONSTANTS.DEFAULT_MAX_LENGTH : passwordPolicy.getMaxLength();
        passwordPolicy.setMaxLength(maxLength);
    }

    private void processTrackLastNPassword(PasswordPolicy passwordPolicy) {
        LOGGER.debug("Processing Track last N password");
        // Null becomes 0, so the int comparison of history sizes in savePasswordPolicyforCustomer
        // never unboxes a null from the new policy.
        int trackLastNPasswords = (passwordPolicy.getTrackLastNPasswords() == null || passwordPolicy.getTrackLastNPasswords()==0) ? 0 : passwordPolicy.getTrackLastNPasswords();
        passwordPolicy.setTrackLastNPasswords(trackLastNPasswords);
    }

    private void processErrorMessage(PasswordPolicy passwordPolicy) {
        LOGGER.debug("Processing Error Messages");
        String errorMessage = "";
        // Message templates are format strings; min and max length are passed as arguments, and
        // each clause ends with a space, so the message carries a trailing space.
        errorMessage = errorMessage.concat(Messages.getMessage("msg.password.policy.min.length").formatted(passwordPolicy.getMinLength())).concat(" ");
        errorMessage = errorMessage.concat(Messages.getMessage("msg.password.policy.max.length").formatted(passwordPolicy.getMaxLength())).concat(" ");
        if (BooleanUtils.isTrue(passwordPolicy.getRequireLowercase()))
            errorMessage = errorMessage.concat(Messages.getMessage("msg.password.policy.lowercase.char.constraint")).concat(" ");
        if (BooleanUtils.isTrue(passwordPolicy.getRequireNumbers()))
            errorMessage = errorMessage.concat(Messages.getMessage("msg.password.policy.number.char.constraint")).concat(" ");
        if (BooleanUtils.isTrue((passwordPolicy.getRequireUppercase())))
            errorMessage = errorMessage.concat(Messages.getMessage("msg.password.policy.uppercase.char.constraint")).concat(" ");
        // The symbol clause depends on whether any symbols are allowed and, if so, whether one is
        // required.
        if (StringUtils.isNotBlank(passwordPolicy.getAllowedSymbols())) {
            if (BooleanUtils.isTrue(passwordPolicy.getRequireSymbols()))
                errorMessage = errorMessage.concat(Messages.getMessage("msg.password.policy.allowed.symbols.char.constraint").formatted(passwordPolicy.getAllowedSymbols())).concat(" ");
            else errorMessage = errorMessage.concat(Messages.getMessage("msg.password.policy.allowed.symbols").formatted(passwordPolicy.getAllowedSymbols())).concat(" ");
        }
        else errorMessage = errorMessage.concat(Messages.getMessage("msg.password.policy.can.not.contain.symbols")).concat(" ");
        // Uses the same default run length as verification, so the message reports the limit that
        // is actually checked.
        Integer maxSameCharsAllowed = (passwordPolicy.getMaxSameCharsAllowed() != null) ? passwordPolicy.getMaxSameCharsAllowed() : PASSWORD_POLICY_CONSTANTS.DEFAULT_MAX_SAME_CHARS_ALLOWED;
        // Name, username and email clauses appear only when the flag is explicitly false; a null
        // flag adds no clause.
        if (BooleanUtils.isFalse(passwordPolicy.getAllowFname()))
            errorMessage = errorMessage.concat(Messages.getMessage("msg.password.policy.can.not.contain.firstname.chars").formatted(maxSameCharsAllowed)).concat(" ");
        if (BooleanUtils.isFalse(passwordPolicy.getAllowLname()))
            errorMessage = errorMessage.concat(Messages.getMessage("msg.password.policy.can.not.contain.lastname.chars").formatted(maxSameCharsAllowed)).concat(" ");
        if (BooleanUtils.isFalse(passwordPolicy.getAllowUsername()))
            errorMessage = errorMessage.concat(Messages.getMessage("msg.password.policy.can.not.contain.username.chars").formatted(maxSameCharsAllowed)).concat(" ");
        if (BooleanUtils.isFalse(passwordPolicy.getAllowEmail()))
            errorMessage = errorMessage.concat(Messages.getMessage("msg.password.policy.can.not.contain.email.chars").formatted(maxSameCharsAllowed)).concat(" ");
        passwordPolicy.setErrorMessage(errorMessage);
    }


    private void processPasswordExpiry(PasswordPolicy passwordPolicy , PasswordPolicy originalPasswordPolicy){
        LOGGER.debug("Processing Password Expiry");
        // Existing end users' expiry dates are rewritten only when the days value changes from a
        // stored non-null value: 0 clears their expiry dates, and any other number sets them from
        // the new days.
        if(originalPasswordPolicy!=null && originalPasswordPolicy.getPasswordExpiryDays()!=null){
            if(!originalPasswordPolicy.getPasswordExpiryDays().equals(passwordPolicy.getPasswordExpiryDays())) {
                if (passwordPolicy.getPasswordExpiryDays().equals(0)) idpUserCredentialsDao.updateEndUsersPasswordExpiryDateToNull(passwordPolicy.getCustomerId());
                else idpUserCredentialsDao.setEndUsersPasswordExpiryDate(passwordPolicy.getCustomerId(),passwordPolicy.getPasswordExpiryDays());
            }
        }else{
            // With no earlier value, a non-zero setting is applied to the customer's end users and
            // 0 leaves them untouched.
            if(!passwordPolicy.getPasswordExpiryDays().equals(0)) idpUserCredentialsDao.setEndUsersPasswordExpiryDate(passwordPolicy.getCustomerId(),passwordPolicy.getPasswordExpiryDays());
        }
    }

    /**
     *
     * @param endUserId
     * @param passwordPolicy
     * @param passwordVerificationParams
     * @return the boolean whether the entered password follows properties or not
     */
    public Boolean verifyPasswordWithPasswordPolicy(Long endUserId,PasswordPolicy passwordPolicy, PasswordVerificationParams passwordVerificationParams) {
        // The history check runs first and reports a reused password as a BusinessException rather
        // than a false result.
        if(endUserId!=null && userCredsHistoryHandler.isPreviousPassword(endUserId, passwordVerificationParams.getPassword(), passwordPolicy.getTrackLastNPasswords())) {
            throw new BusinessException(Messages.getMessage("error.new.password.same.as.previous"), BusinessErrorCode.SAME_AS_PREVIOUS_PASSWORDS);
        }
        // String.matches needs the whole password to match, which enforces both the length range
        // and the allowed character set.
        if (!passwordVerificationParams.getPassword().matches(passwordPolicy.getRegex())) return FALSE;
        // When every personal-detail check is explicitly allowed, no worker threads are created.
        if (BooleanUtils.isTrue(passwordPolicy.getAllowEmail()) && BooleanUtils.isTrue(passwordPolicy.getAllowLname()) && BooleanUtils.isTrue(passwordPolicy.getAllowUsername()) && BooleanUtils.isTrue(passwordPolicy.getAllowFname()))
            return TRUE;
        // A new pool is created for each call and shut down in the finally block on every exit
        // path.
        ExecutorService executor = Executors.newFixedThreadPool(20, new CustomizableThreadFactory("password-policy-service-"));
        try {
            // Comparisons are case-insensitive: the password and each detail are lowercased, and
            // the caller's params object keeps the lowercased password afterwards.
            passwordVerificationParams.setPassword(passwordVerificationParams.getPassword().toLowerCase());
            CompletionService<Boolean> completionService = new ExecutorCompletionService<Boolean>(executor);
            // Counts submitted tasks so the loop below knows how many results to take from the
            // completion service.
            int numberOfTask = 0;
            int maxSameCharsAllowed = (passwordPolicy.getMaxSameCharsAllowed() != null) ? passwordPolicy.getMaxSameCharsAllowed() : PASSWORD_POLICY_CONSTANTS.DEFAULT_MAX_SAME_CHARS_ALLOWED;
            if (!BooleanUtils.isTrue(passwordPolicy.getAllowEmail()) && passwordVerificationParams.getEmail() != null) {
                String[] partsOfEmail = passwordVerificationParams.getEmail().toLowerCase().split(regexToSplitUsernameAndEmail);
                for (String partOfEmail : partsOfEmail) {
                    if (partOfEmail.length() > 2) {
                        numberOfTask++;
                        completionService.submit(new ValidationInBackground(partOfEmail, passwordVerificationParams.getPassword(), maxSameCharsAllowed));
                    }
                }
            }
            if (!BooleanUtils.isTrue(passwordPolicy.getAllowUsername()) && passwordVerificationParams.getUsername() != null) {
                String[] partsOfUsername = passwordVerificationParams.getUsername().toLowerCase().split(regexToSplitUsernameAndEmail);
                for (String partOfUsername : partsOfUsername) {
                    if (partOfUsername.length() > 2) {
                        numberOfTask++;
                        completionService.submit(new ValidationInBackground(partOfUsername, passwordVerificationParams.getPassword(), maxSameCharsAllowed));
                    }
                }
            }
            // Names are checked whole, not split, and only when longer than two characters.
            if (!BooleanUtils.isTrue(passwordPolicy.getAllowFname()) && passwordVerificationParams.getFName() != null && passwordVerificationParams.getFName().length() > 2) {
                numberOfTask++;
                completionService.submit(new ValidationInBackground(passwordVerificationParams.getFName().toLowerCase(), passwordVerificationParams.getPassword(), maxSameCharsAllowed));
            }
            if (!BooleanUtils.isTrue(passwordPolicy.getAllowLname()) && passwordVerificationParams.getLName() != null && passwordVerificationParams.getLName().length() > 2) {
                numberOfTask++;
                completionService.submit(new ValidationInBackground(passwordVerificationParams.getLName().toLowerCase(), passwordVerificationParams.getPassword(), maxSameCharsAllowed));
            }
            // Results are taken in completion order; the first match returns false without waiting
            // for the rest, and a failure in any task also counts as a failed check.
            for (int completedTask = 0; completedTask < numberOfTask; completedTask++) {
                Future<Boolean> resultFuture = null;
                try {
                    resultFuture = completionService.take();
                    boolean erroeResult = resultFuture.get();
                    if (Boolean.TRUE.equals(erroeResult)) return FALSE;
                } catch (Exception e) {
                    LOGGER.error(e.getMessage(), e);
                    return FALSE;
                }
            }
            // Reached only when no task found a shared run, including when no task was submitted
            // at all.
            return TRUE;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return FALSE;
        } finally {
            executor.shutdownNow();
        }
    }

    /**
     * The window length is maxSameCharsAllowed + 1. Every window of the first string goes into a
     * set, then each window of the second is looked up. With a max of 2, "john" yields joh and
     * ohn, so the password "xjohn1" matches. A string shorter than one window produces no windows,
     * so the result is false.
     */
    public boolean hasCommonSubStringOfLengthThree(String firstString, String secondString, int maxSameCharsAllowed) {
        if (firstString == null || secondString == null) {
            return false;
        }
        Set<String> set = new HashSet<>();
        for (int i = 0; i < firstString.length() - maxSameCharsAllowed; i++) {
            set.add(firstString.substring(i, i + maxSameCharsAllowed + 1));
        }
        for (int i = 0; i < secondString.length() - maxSameCharsAllowed; i++) {
            if (set.contains(secondString.substring(i, i + maxSameCharsAllowed + 1))) return true;
        }
        return false;
    }


    public Boolean checkIfPasswordPolicyExists(Long customerId) {
        return passwordPolicyDao.checkIfPasswordPolicyExists(customerId);
    }

    /**
     * Writes the policy as given, without the defaulting, regex or message rebuilding that
     * savePasswordPolicyforCustomer does, then evicts each end user's MFA cache entry
     * synchronously on the calling thread.
     */
    public void updatePasswordPolicy(PasswordPolicy passwordPolicy) {
        passwordPolicyDao.updatePasswordPolicy(passwordPolicy);
        List<EndUser> endUsers= endUserDao.getEndUserList(passwordPolicy.getCustomerId());
        for(EndUser endUser : endUsers) {
            mfaContextRegistry.deleteFromMfaCache(endUser.getCustomerId(), endUser.getUserId());
        }
    }

    private void processAllowedSymbols(PasswordPolicy passwordPolicy) {
        // A null symbol set leaves both the policy field and allowedSymbolsForRegex untouched, so
        // processRegex then uses whatever value the field already held.
        if (passwordPolicy.getAllowedSymbols() != null) {
            // Insertion order is kept while duplicates are dropped, e.g. "!!#!" becomes "!#".
            Set<Character> hashSet = new LinkedHashSet<>();
            for (int i = 0; i < passwordPolicy.getAllowedSymbols().length(); i++) {
                hashSet.add(passwordPolicy.getAllowedSymbols().charAt(i));
            }
            String sanitizedAllowedSymbols = "";
            for (Character c : hashSet) {
                sanitizedAllowedSymbols = sanitizedAllowedSymbols + c;
            }
            passwordPolicy.setAllowedSymbols(sanitizedAllowedSymbols);
            // The escaped form is kept on the handler, not on the policy, for processRegex to
            // read.
            allowedSymbolsForRegex = processSymbolsForRegex(hashSet);
        }
    }

    private String processSymbolsForRegex(Set<Character> allowedPassword) {
        Set<Character> charactersToBeSanitized = new HashSet<Character>();
        // Characters that have special meaning in a regex or inside a character class get a
        // backslash in front, e.g. the symbols -.! become \-\.! in the regex.
        charactersToBeSanitized.addAll(Arrays.asList('[', ']', '(', ')', '{', '}', '*', '+', '?', '|', '^', '$', '.', '\\', '-'));
        String allowedSymbolsRegex = "";
        for (Character c : allowedPassword) {
            if (charactersToBeSanitized.contains(c)) {
                allowedSymbolsRegex = allowedSymbolsRegex + "\\" + c;
            } else allowedSymbolsRegex = allowedSymbolsRegex + c;
        }
        return allowedSymbolsRegex;
    }

    public void setIdpUserCredentialsDao(IdpUserCredentialsDao idpUserCredentialsDao) {
        this.idpUserCredentialsDao = idpUserCredentialsDao;
    }

    public void setPasswordPolicyDao(PasswordPolicyDao passwordPolicyDao) {
        this.passwordPolicyDao = passwordPolicyDao;
    }


    public void setCustomerDao(CustomerDao customerDao) {
        this.customerDao = customerDao;
    }

    /**
     * Wraps one substring comparison so verification can run several in parallel; as an inner
     * class it calls the enclosing handler's hasCommonSubStringOfLengthThree.
     */
    class ValidationInBackground implements Callable<Boolean> {
        String firstString;
        String secondString;
        int maxSameCharsAllowed;

        public ValidationInBackground(String firstString, String secondString, int maxSameCharsAllowed) {
            this.firstString = firstString;
            this.secondString = secondString;
            this.maxSameCharsAllowed = maxSameCharsAllowed;
        }

        @Override
        public Boolean call() throws Exception {
            // True means the detail and the password share a forbidden run, which the caller
            // treats as a failed check.
            return hasCommonSubStringOfLengthThree(firstString, secondString, maxSameCharsAllowed);
        }
    }


}
