/*
 * Issues, registers and checks grid-pattern one-time codes. A random grid maps cells such as
 * "A1".."D4" to digits, and the user answers with the digits found at a secret, ordered list of
 * cells. Registration runs complexity checks (row/column, corners, diagonal), then the customer's
 * size and length checks, then a trial authentication against the submitted grid, before inserting
 * or updating the user's stored configuration. Customer options supply grid size and pattern
 * length, defaulting to 4 and 4; a user's stored size overrides the customer size when an
 * authentication grid is built. Grids and cell lists travel as JSON strings that Jackson parses on
 * each call.
 */
package com.lanvirio.mobileauth.otp.pattern.matching;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.dao.GridPatternDao;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.GridPatternData;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGridPatternConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.pattern.matching.GridPatternOtp;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.react.entity.GridPatternResponseForFirstRequest;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The service holds no mutable state beyond its injected collaborators, and each parse or write
 * builds its own ObjectMapper.
 */
@Service
@Slf4j
public class GridPatternHandler {

    /**
     * Stores per-customer, per-user pattern rows and handles existence checks, insert, update,
     * lookup and deletion.
     */
    @Autowired
    private GridPatternDao gridPatternDao;

    /**
     * Used only to turn a username in a registration request into a user id.
     */
    @Autowired
    private EndUserHandler endUserHandler;

    /**
     * Source of the GRID_SIZE and GRID_PATTERN_LENGTH option strings per customer.
     */
    @Autowired
    private CustomerOptionsHandler customerOptionsHandler;

    /**
     * Builds a size×size grid with rows lettered from 'A' and columns numbered from 1, each cell
     * holding a random digit, and returns it as a JSON object string. The 4–8 bound keeps every
     * column number to one character, which the checks reading charAt(1) depend on.
     */
    private String generateNewRandomGrid(Integer size) {
        if (size == null || size < 4 || size > 8) {
            log.error("generateNewRandomGrid error: size is invalid");
            throw new IllegalArgumentException("generateNewRandomGrid error: size is invalid");
        }
        Map<String, Integer> grid = new HashMap<>();
        Random random = new SecureRandom();

        char ch;
        // For size 4 the keys are A1..A4, B1..B4, C1..C4 and D1..D4, 16 cells in all.
        for (ch = 'A'; ch < 'A' + size; ++ch) {
            for (int j = 1; j <= size; ++j) {
                String key = String.valueOf(ch) + j;
                // nextInt(10) yields 0–9, so each cell matches exactly one code character.
                grid.put(key, random.nextInt(10));
            }
        }

        try {
            ObjectMapper objectMapper = new ObjectMapper();
            return objectMapper.writeValueAsString(grid);
        } catch (Exception e) {
            log.error("Error occurred while generating random grid", e);
            throw new BusinessException(BusinessErrorCode.GRID_PATTERN_COMPLEXITY_CHECK_FAILED);
        }
    }

    public boolean isConfigExists(Long customerID, Long userId) {
        return gridPatternDao.doesUserGridPatternConfigurationExist(customerID, userId);
    }


    /**
     * Resolves the user id from the request's username, then runs the same add-or-update flow as
     * addNewPattern and returns its status string.
     */
    public String addNewPatternWithUsername(GridPatternApiResponseForRegistration gridPatternApiResponseForRegistration) throws Exception {
        //getting the user info
        EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(gridPatternApiResponseForRegistration.getCustomerId(), gridPatternApiResponseForRegistration.getUsername(), false);

        return addNewPattern(new PatternRegisterResponse(gridPatternApiResponseForRegistration, endUser.getUserId()));
    }

    /**
     * Each check throws on failure, so nothing is stored unless all of them pass. Returns
     * GRID_PATTERN_ADDED_SUCCESS for an insert and GRID_PATTERN_UPDATED_SUCCESS for an update.
     */
    public String addNewPattern(PatternRegisterResponse patternRegisteredGrid) throws Exception {
        log.info("Adding new pattern");
        // checking complexity of pattern
        checkForPatternConstraintsDuringPatternAdding(patternRegisteredGrid);

        // checking the pattern with the customer defined constraints
        checkIfPatternAdhereToCustomerSpecificConstraints(patternRegisteredGrid);

        // check if the authentication passes based on the given otp & grid
        Boolean tryAndAuthenticateBeforeSaving = authenticate(patternRegisteredGrid.getGrid(), patternRegisteredGrid.getUserSelectedGrid(), patternRegisteredGrid.getOtp());

        // The trial run proves that the typed code matches the submitted grid at the chosen cells:
        // cells ["B2","C3"] holding 7 and 1 require otp "71".
        if(!tryAndAuthenticateBeforeSaving) {
            throw new Exception("Could not authenticate before saving, seems like incorrect otp for the given pin");
        }

        // Adding the pattern
        UserGridPatternConfiguration userGridPatternConfiguration = new UserGridPatternConfiguration();
        userGridPatternConfiguration.setCustomerId(patternRegisteredGrid.getCustomerId());
        userGridPatternConfiguration.setPatternPositions(patternRegisteredGrid.getUserSelectedGrid());
        userGridPatternConfiguration.setUpdatedAt(Utility.getCurrentTimestampInUTC());
        userGridPatternConfiguration.setUserId(patternRegisteredGrid.getUserId());
        // The stored size is read from the GRID_SIZE customer option, falling back to 4, rather
        // than measured from the submitted grid.
        userGridPatternConfiguration.setGridSize(getCustomerSpecificGridSize(patternRegisteredGrid.getCustomerId()));

        // The update path sets neither id nor createdAt; only a new row gets a fresh UUID and
        // creation time.
        if(gridPatternDao.doesUserGridPatternConfigurationExist(userGridPatternConfiguration.getCustomerId(),userGridPatternConfiguration.getUserId())) {
            log.info("Pattern already exists, updating it again");
            gridPatternDao.updateUserGridPatternConfiguration(userGridPatternConfiguration);
            return "GRID_PATTERN_UPDATED_SUCCESS";
        } else {
            userGridPatternConfiguration.setId(UUID.randomUUID());
            userGridPatternConfiguration.setCreatedAt(Utility.getCurrentTimestampInUTC());
            gridPatternDao.addUserGridPatternConfiguration(userGridPatternConfiguration);
        }

        return "GRID_PATTERN_ADDED_SUCCESS";
    }

    /**
     * Falls back to a 4×4 grid and length 4 when the customer lacks either option, then checks the
     * submitted grid's cell count and the otp length against them.
     */
    private void checkIfPatternAdhereToCustomerSpecificConstraints(PatternRegisterResponse patternRegisteredGrid) throws Exception {
        GridPatternCustomerConfigurationsDto gridPatternCustomerConfigurationsDto = getCustomerMfaGridPatternConfiguration(patternRegisteredGrid.getCustomerId());

        if(null == gridPatternCustomerConfigurationsDto) {
            gridPatternCustomerConfigurationsDto = getDefaultMfaGridPatternConfiguration();
        }

        checkIfGridSizeIsCorrect(patternRegisteredGrid.getGrid(), gridPatternCustomerConfigurationsDto.getGridSize());

        checkIfOtpLengthIsCorrect(patternRegisteredGrid.getOtp(), gridPatternCustomerConfigurationsDto.getGridPatternLength());
    }

    private void checkIfOtpLengthIsCorrect(String otp, Integer gridPatternLength) throws Exception {
        // The otp length must equal the configured number of cells to pick; the message receives
        // the expected length and then the actual one.
        if(otp.length() != gridPatternLength) {
            String formattedResponse = Messages.getMessage("error.grid.pattern.configuration").formatted(gridPatternLength, otp.length());
            throw new BusinessException(formattedResponse, BusinessErrorCode.GRID_PATTERN_COMPLEXITY_CHECK_FAILED);
        }
    }

    /**
     * The grid must have a square number of cells whose root equals the configured size. 25 cells
     * give 5 and pass for size 5; 20 cells fail the square test; 16 cells fail for size 5 with the
     * grid-size message.
     */
    private void checkIfGridSizeIsCorrect(String grid, Integer gridSize) throws Exception {
        Map<String, Integer> mapOfString = getMapOfGridFromJsonString(grid);

        Integer sizeOfAllTheElementsInGrid = mapOfString.size();

        if(!isPerfectSquare(sizeOfAllTheElementsInGrid)) {
            throw new BusinessException(Messages.getMessage("error.grid.pattern.size"), BusinessErrorCode.GRID_PATTERN_COMPLEXITY_CHECK_FAILED);
        }

        if(getPerfectSquare(sizeOfAllTheElementsInGrid) != gridSize) {
            throw new BusinessException(Messages.getMessage("error.grid.pattern.grid.size"), BusinessErrorCode.GRID_PATTERN_COMPLEXITY_CHECK_FAILED);
        }
    }

    /**
     * Truncates Math.sqrt to an int and squares it back: 16 → 4 → 16 is true, 15 → 3 → 9 is false.
     * Negative input is false.
     */
    public boolean isPerfectSquare(int num) {
        if (num < 0) {
            return false;
        }

        int sqrt = (int) Math.sqrt(num);
        return sqrt * sqrt == num;
    }

    /**
     * Returns the truncated root, so it is only exact after isPerfectSquare passed (20 would give
     * 4). Negative input gives 0.
     */
    public int getPerfectSquare(int num) {
        if (num < 0) {
            return 0;
        }
        return (int) Math.sqrt(num);
    }

    /**
     * The first failing check throws BusinessException. JsonProcessingException propagates if the
     * cell list or the grid is not valid JSON.
     */
    private void checkForPatternConstraintsDuringPatternAdding(PatternRegisterResponse patternRegisteredGrid) throws JsonProcessingException {
        checkConditionThatElementsShouldNotBeInSameRowColumn(patternRegisteredGrid);
        checkConditionThatElementsAreNotAtEdge(patternRegisteredGrid);
        checkConditionThatElementsShouldNotBeInDiagonal(patternRegisteredGrid);
    }

    /**
     * The first character of each cell is its row letter and the second its column digit. Throws
     * when every picked cell shares one row, or else one column: ["B1","B3","B4"] fails as same
     * row. A single cell also fails as same row, while an empty list passes this check.
     */
    private void checkConditionThatElementsShouldNotBeInSameRowColumn(PatternRegisterResponse patternRegisteredGrid) throws JsonProcessingException {
        List<String> arrayOfGrid = getArrayFromCorrectCoordinatesString(patternRegisteredGrid.getUserSelectedGrid());
        Set<Character> hashSetOfGridForRow = new HashSet<>();
        Set<Character> hashSetOfGridForColumn = new HashSet<>();

        for(int i = 0; i < arrayOfGrid.size(); i++) {
            hashSetOfGridForRow.add(arrayOfGrid.get(i).charAt(0));
            hashSetOfGridForColumn.add(arrayOfGrid.get(i).charAt(1));
        }

        if(hashSetOfGridForRow.size() == 1) {
            throw new BusinessException(Messages.getMessage("error.grid.pattern.same.row"), BusinessErrorCode.GRID_PATTERN_COMPLEXITY_CHECK_FAILED);
        }

        if(hashSetOfGridForColumn.size() == 1) {
            throw new BusinessException(Messages.getMessage("error.grid.pattern.same.column"), BusinessErrorCode.GRID_PATTERN_COMPLEXITY_CHECK_FAILED);
        }
    }

    /**
     * The side length comes from the submitted grid's cell count, so the diagonal sets fit that
     * grid. Throws only when all picked cells lie on one of the two main diagonals; one cell off
     * the diagonal is enough to pass.
     */
    private void checkConditionThatElementsShouldNotBeInDiagonal(PatternRegisterResponse patternRegisteredGrid) throws JsonProcessingException {
        List<String> arrayOfGrid = getArrayFromCorrectCoordinatesString(patternRegisteredGrid.getUserSelectedGrid());

        int lengthOfGrid = getPerfectSquare(getMapOfGridFromJsonString(patternRegisteredGrid.getGrid()).size());

        Set<String> diagonalElementListTopToBottomLeft = getDiagonalElementListTopToBottomLeft(lengthOfGrid);
        Set<String> diagonalElementListBottomRightToTopLeft = getDiagonalElementListBottomRightToTopLeft(lengthOfGrid);

        checkDiagonal(arrayOfGrid, diagonalElementListTopToBottomLeft);
        checkDiagonal(arrayOfGrid, diagonalElementListBottomRightToTopLeft);
    }

    /**
     * Returns at the first cell outside the diagonal set and throws if the loop completes, which
     * includes an empty list.
     */
    private void checkDiagonal(List<String> arrayOfGrid, Set<String> diagonalElements) {
        for (String s : arrayOfGrid) {
            if (!diagonalElements.contains(s)) {
                return;
            }
        }
        throw new BusinessException(Messages.getMessage("error.grid.pattern.diagonal"), BusinessErrorCode.GRID_PATTERN_COMPLEXITY_CHECK_FAILED);
    }

    /**
     * For size 4 this gives A1, B2, C3, D4.
     */
    private Set<String> getDiagonalElementListTopToBottomLeft(Integer size) {
        Set<String> diagonalElementList = new HashSet<>();
        for (int i = 1; i <= size; i++) {
            diagonalElementList.add(getIthLetter(i) + String.valueOf(i));
        }
        return diagonalElementList;
    }

    /**
     * Pairs the last letter with column 1: size 4 gives D1, C2, B3, A4.
     */
    private Set<String> getDiagonalElementListBottomRightToTopLeft(Integer size) {
        Set<String> diagonalElementList = new HashSet<>();
        for(int i = 1; i <= size; i++) {
            diagonalElementList.add(getIthLetter(size - i + 1) + String.valueOf(i));
        }
        return diagonalElementList;
    }

    /**
     * Skipped for codes longer than four digits. For shorter codes it throws when four picked
     * cells are corners, such as A1, A4, D1, D4 on a 4×4 grid.
     */
    private void checkConditionThatElementsAreNotAtEdge(PatternRegisterResponse patternRegisteredGrid) throws JsonProcessingException {
        if(patternRegisteredGrid.getOtp().length() > 4) {
            return;
        }


        List<String> arrayOfGrid = getArrayFromCorrectCoordinatesString(patternRegisteredGrid.getUserSelectedGrid());
        int count = 0;

        // Side length is the truncated root of the cell count, as in getPerfectSquare.
        Integer size = (int) Math.sqrt(getMapOfGridFromJsonString(patternRegisteredGrid.getGrid()).size());

        for (String s : arrayOfGrid) {
            if (isCoordinateAnEdge(s, size)) {
                count++;
            }
        }

        // Exactly four corner hits throws; fewer corner cells pass.
        if(count == 4) {
            throw new BusinessException(Messages.getMessage("error.grid.pattern.all.corner"), BusinessErrorCode.GRID_PATTERN_COMPLEXITY_CHECK_FAILED);
        }

        return;
    }

    // true when the coordinate is one of the four corners of the grid
    private Boolean isCoordinateAnEdge(String coordinate, Integer size) {
        // The row letter must be 'A' or the size-th letter, and the column digit must be 1 or
        // size; size 4 gives A1, A4, D1, D4. getNumericValue compares the column as a number, not
        // a character.
        return (coordinate.charAt(0) == 'A' || coordinate.charAt(0) == getIthLetter(size))
                && (coordinate.charAt(1) == '1' ||  Character.getNumericValue(coordinate.charAt(1)) == size);
    }

    /**
     * Maps 1 to 'A' and 4 to 'D'; input outside 1–26 throws IllegalArgumentException.
     */
    private static char getIthLetter(int i) {
        if (i >= 1 && i <= 26) {
            return (char) ('A' + i - 1);
        } else {
            throw new IllegalArgumentException("Input must be between 1 and 26.");
        }
    }

    /**
     * Parses a JSON array of cell strings such as ["A1","C3"], keeping its order; the initial
     * empty list is replaced by the parse result.
     */
    private ArrayList<String> getArrayFromCorrectCoordinatesString(String correctCoordinates) throws JsonProcessingException {
        ArrayList<String> arrayOfGrid = new ArrayList<>();
        ObjectMapper mapper = new ObjectMapper();
        arrayOfGrid = mapper.readValue(correctCoordinates, new TypeReference<>() {});
        return arrayOfGrid;
    }

    /**
     * With raw Map.class, Jackson yields Integer for small whole numbers, which matches the
     * Integer comparison in authenticate.
     */
    private Map<String, Integer> getMapOfGridFromJsonString(String jsonString) throws JsonProcessingException {
        Map<String, Integer> mapOfGrid = null;
        ObjectMapper objectMapper = new ObjectMapper();
        mapOfGrid = objectMapper.readValue(jsonString, Map.class);
        return mapOfGrid;
    }

    /**
     * Returns false rather than throwing when either JSON is invalid or the cell count differs
     * from the otp length. Otherwise it compares the i-th otp character with the grid value at the
     * i-th cell and returns false at the first mismatch, so ["A1","B2"] and ["B2","A1"] are
     * different patterns. A non-digit otp character makes Integer.valueOf throw
     * NumberFormatException.
     */
    public Boolean authenticate(String grid, String correctCoordinates, String otp) {
        Map<String, Integer> mapOfGrid = null;
        ArrayList<String> arrayOfGrid= new ArrayList<>();

        try {
            ObjectMapper objectMapper = new ObjectMapper();
            mapOfGrid = objectMapper.readValue(grid, Map.class);
        } catch (JsonProcessingException e) {
            log.error("Error occurred while checking the grid, it seems like the grid is not correct. It is not of Json format", e);
            return Boolean.FALSE;
        }

        try {
            arrayOfGrid = getArrayFromCorrectCoordinatesString(correctCoordinates);
        } catch (JsonProcessingException e) {
            log.error("Error occurred while reading the array of correct coordinates, please give a valid one ", e);
            return Boolean.FALSE;
        }

        if(arrayOfGrid.size() != otp.length()) {
            log.error("The grid and otp are not the same length");
            return Boolean.FALSE;
        }

        for(int i = 0; i < arrayOfGrid.size(); i++) {
            // Takes one character of the code per picked cell.
            String currentOtp = otp.substring(i,i+1);
            String currentCoordinates = arrayOfGrid.get(i);

            // if one is wrong returning false
            if(!mapOfGrid.get(currentCoordinates).equals(Integer.valueOf(currentOtp))) {
                return Boolean.FALSE;
            }
        }

        return Boolean.TRUE;
    }

    /**
     * First registration step: returns a random grid at the customer size (default 4), the number
     * of cells to pick, and status SUCCESS.
     */
    public GridPatternResponseForFirstRequest generateNewPattern(Long customerId) {
        GridPatternCustomerConfigurationsDto gridPatternCustomerConfigurationsDto =getCustomerMfaGridPatternConfiguration(customerId);

        if(null == gridPatternCustomerConfigurationsDto) {
            gridPatternCustomerConfigurationsDto = getDefaultMfaGridPatternConfiguration();
        }

        String grid = generateNewRandomGrid(gridPatternCustomerConfigurationsDto.getGridSize());

        return new GridPatternResponseForFirstRequest(grid, gridPatternCustomerConfigurationsDto.getGridPatternLength(), AuthnTransactionStatus.SUCCESS);
    }

    /**
     * Returns null unless both options exist, which tells callers to use the defaults. A
     * non-numeric value throws NumberFormatException, and this method does not catch it.
     */
    private GridPatternCustomerConfigurationsDto getCustomerMfaGridPatternConfiguration(Long customerId) {
        String gridSize = customerOptionsHandler.getCustomerOptionValue(customerId, "GRID_SIZE");
        String gridPatternLength = customerOptionsHandler.getCustomerOptionValue(customerId, "GRID_PATTERN_LENGTH");

        if(null == gridSize || null == gridPatternLength) return null;

        return new GridPatternCustomerConfigurationsDto(Integer.valueOf(gridSize),Integer.valueOf(gridPatternLength));
    }

    /**
     * A missing or unparseable GRID_SIZE yields 4, with exceptions logged rather than thrown. It
     * does not depend on GRID_PATTERN_LENGTH.
     */
    public Integer getCustomerSpecificGridSize(long customerId) {
        try {
            return Optional.ofNullable(customerOptionsHandler.getCustomerOptionValue(customerId, "GRID_SIZE"))
                    .map(Integer::valueOf)
                    .orElse(4);
        } catch (Exception e) {
            log.error("Error occured while getting Grid pattern size", e);
        }

        return 4;
    }

    /**
     * Uses only the customer's configuration and ignores any size stored for a user.
     */
    public String generateNewGridForAuthentication(Long customerId) {
        GridPatternCustomerConfigurationsDto gridPatternCustomerConfigurationsDto =getCustomerMfaGridPatternConfiguration(customerId);

        if(null == gridPatternCustomerConfigurationsDto) {
            gridPatternCustomerConfigurationsDto = getDefaultMfaGridPatternConfiguration();
        }

        String randomGrid = generateNewRandomGrid(gridPatternCustomerConfigurationsDto.getGridSize());

        return randomGrid;
    }

    /**
     * A user's stored size overrides the customer size, so cells saved at registration, such as E5
     * from a 5×5 grid, still exist if the customer option later changes.
     */
    public String generateNewGridForAuthentication(Long customerId, Long userId) {
        GridPatternCustomerConfigurationsDto gridPatternCustomerConfigurationsDto = getCustomerMfaGridPatternConfiguration(customerId);

        if(null == gridPatternCustomerConfigurationsDto) {
            gridPatternCustomerConfigurationsDto = getDefaultMfaGridPatternConfiguration();
        }

        Integer gridSizeForUserIfConfigured = getCurrentGridSizeForUser(customerId,userId);

        if(gridSizeForUserIfConfigured != -1){
            gridPatternCustomerConfigurationsDto.setGridSize(gridSizeForUserIfConfigured);
        }

        return generateNewRandomGrid(gridPatternCustomerConfigurationsDto.getGridSize());
    }

    /**
     * Returns -1 when no size is stored or the lookup fails; callers test for -1 before applying
     * it.
     */
    public Integer getCurrentGridSizeForUser(Long customerId, Long userId) {
        try {
            return Optional.ofNullable(gridPatternDao.getCurrentGridSizeForUser(customerId,userId))
                    .orElse(-1);
        } catch (Exception e) {
            log.error("Error occurred while getting the grid size of user", e);
        }
        return -1;
    }

    /**
     * Returns a new object on each call, so a caller's setGridSize does not carry over to other
     * requests.
     */
    private GridPatternCustomerConfigurationsDto getDefaultMfaGridPatternConfiguration() {
        GridPatternCustomerConfigurationsDto gridPatternCustomerConfigurationsDto = new GridPatternCustomerConfigurationsDto();
        gridPatternCustomerConfigurationsDto.setGridSize(4);
        gridPatternCustomerConfigurationsDto.setGridPatternLength(4);
        return gridPatternCustomerConfigurationsDto;
    }

    /**
     * Checks the code against the grid held in GridPatternRegistry under endUserKey and the cells
     * stored for the key's customer and userId. A missing grid or any exception returns false.
     */
    public Boolean authenticatePatternWithKey(String otp, EndUserKey endUserKey, Long userId) {
        try {
            GridPatternOtp gridPatternOtp = GridPatternRegistry.getGridContext(endUserKey);

            if(gridPatternOtp == null) {
                log.error("grid pattern grid not found");
                return Boolean.FALSE;
            }

            String correctCoordinates = gridPatternDao.getCorrectPatternCoordinatesForUser(endUserKey.getCustomerId(), userId);

            return authenticate(gridPatternOtp.getGrid(), correctCoordinates, otp);
        } catch (Exception e) {
            log.error("Error occurred while authenticating the pattern grid", e);
        }
        return Boolean.FALSE;
    }

    /**
     * Uses the same fallback rule as registration: the customer values only when both options are
     * set, otherwise 4 and 4.
     */
    public GridPatternCustomerConfigurationsDto getGridPatternConfigurations(Long customerId) {
        // Get the customer specific configurations
        GridPatternCustomerConfigurationsDto gridPatternCustomerConfigurationsDto = getCustomerMfaGridPatternConfiguration(customerId);

        // Getting the default configurations if no configurations are defined
        if(null == gridPatternCustomerConfigurationsDto) {
            return getDefaultMfaGridPatternConfiguration();
        }

        // return customer specific configurations
        return gridPatternCustomerConfigurationsDto;
    }

    /**
     * Returns null when no row exists, when non-blank positions fail to parse, or on any
     * exception. Blank positions still yield data with a null position list.
     */
    public GridPatternData getGridPatternData(Long customerId, Long endUserId) {
        try {
            UserGridPatternConfiguration userGridPatternConfiguration = gridPatternDao.getUserGridPatternConfiguration(customerId, endUserId);

            if (userGridPatternConfiguration == null) {
                log.debug("No grid pattern configuration found for userId: {} in customer: {}", endUserId, customerId);
                return null;
            }

            List<String> patternPositions = getPatternPositions(customerId, endUserId,
                    userGridPatternConfiguration.getPatternPositions());

            // Separates a parse failure, which returns null, from simply having no stored
            // positions.
            if (patternPositions == null && StringUtils.isNotBlank(userGridPatternConfiguration.getPatternPositions())) {
                return null;
            }

            GridPatternData gridData = GridPatternData.builder()
                    .patternPositions(patternPositions)
                    .gridSize(userGridPatternConfiguration.getGridSize())
                    .build();

            log.debug("Grid pattern data retrieved successfully for userId: {} in customer: {}", endUserId, customerId);
            return gridData;

        } catch (Exception e) {
            log.error("Error getting grid pattern data for userId: {} in customer: {}", endUserId, customerId, e);
            return null;
        }
    }

    /**
     * Returns null for blank input and for JSON that fails to parse, logging only the latter.
     */
    private List<String> getPatternPositions(Long customerId, Long endUserId, String correctCoordinates) {
        if (StringUtils.isBlank(correctCoordinates)) {
            return null;
        }
        try {
            return getArrayFromCorrectCoordinatesString(correctCoordinates);
        } catch (JsonProcessingException e) {
            log.error("Error parsing pattern positions JSON for userId: {} in customer: {}", endUserId, customerId, e);
            return null;
        }
    }

    /**
     * Adapts inline registration arguments into a PatternRegisterResponse for addNewPattern. It
     * returns true for both insert and update, because the status string is dropped; failures
     * reach the caller as exceptions.
     */
    public boolean addNewPatternInline(Long customerID, EndUser endUser, String otpValue, String currentPattern, String gridPatternString) throws Exception {
        log.info("addNewPatternInline");
        PatternRegisterResponse patternRegisterResponse = PatternRegisterResponse.builder()
                                                                .grid(gridPatternString)
                                                                .customerId(customerID)
                                                                .otp(otpValue)
                                                                .userSelectedGrid(currentPattern)
                                                                .userId(endUser.getUserId())
                                                                .build();
        addNewPattern(patternRegisterResponse);

        return true;
    }

    /**
     * Exceptions are logged and swallowed here, so callers cannot tell whether the bulk delete
     * failed; the log line omits the exception itself.
     */
    public void deleteMultipleGridPatterns(List<EndUser> endUsers) {
        try {
            log.debug("Delete bulk grid pattern delete");
            gridPatternDao.deleteMultipleGridPatterns(endUsers);
        } catch (Exception e) {
            log.error("Error occured while deleting multiple grid pattern configurations");
        }
    }

    /**
     * A failed delete is logged but not rethrown.
     */
    public void deleteGridPatternConfigurations(Long customerId, Long userId) {
        try {
            log.debug("Delete grid pattern conifgurations");
            gridPatternDao.deleteGridPatternConfigurations(customerId, userId);
        } catch (Exception e) {
            log.error("Error occurred while deleting the grid pattern", e);
        }
    }

    /**
     * Removes every stored pattern for the customer; failures are logged and not rethrown.
     */
    public void deleteAllCustomerGridPatternConfigurations(Long customerId) {
        try {
            log.debug("Deleting all the grid pattern configurations for a customer");
            gridPatternDao.deleteAllGridPatternConfigurationForCustomer(customerId);
        } catch (Exception e) {
            log.error("Error occurred while deleting the grid pattern", e);
        }
    }
}
