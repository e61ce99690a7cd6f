/*
 * Struts action through which the current end user views, adds and deletes KBA question and answer
 * entries. When the prepare interceptor is in the stack, prepare() runs before the action method.
 * It reads the customer's question limit and change flag, builds the model list that form fields
 * bind into through ModelDriven, and loads the selectable questions. saveKbaDetails appends the
 * custom question to that list, validates it, checks the combined count against the limit, saves,
 * and then drops the custom entry again. Save and delete both end in showKbaDetails, which reloads
 * the stored entries for display.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.kba.KbaHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.KbaDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.ModelDriven;
import org.apache.struts2.Preparable;

/**
 * EndUser KBA details action class
 *
 */
public class KbaDetailsAction extends BaseAction implements ModelDriven<List<KbaDetails>>, Preparable {
	
    private static final Logger LOGGER = LogManager.getLogger(KbaDetailsAction.class.getName());
	
    /**
     * Model list built by prepare() with blank entries; saveKbaDetails appends the custom entry to
     * it for the length of one call.
     */
    private List<KbaDetails> kbaDetailsList;
    /**
     * Stored entries for the current user, filled only by showKbaDetails.
     */
    private List<KbaDetails> registeredKbaList;
    private List<String> questionList;
    private String customQuestion;
    private String customAnswer;
    /**
     * Both values come from the customer record in prepare() and are unboxed later, so they must
     * be set before save or delete runs.
     */
    private Integer kbaQuestionLimit;
    private Boolean kbaQuestionChangeEnabled;
  
	private KbaHandler kbaHandler;
    private CustomerHandler customerHandler;
    
    /**
     * Show already registerd KBA questions and answers details.
     */
    public String showKbaDetails() {
    	
    	LOGGER.debug("KbaDetailsAction showKbaDetails");
    	// Queried by username and session customer id, so the page shows stored state after a save
    	// or delete.
    	registeredKbaList = kbaHandler.getKbaDetailsList(super.getCurrentUsername(), super.getCurrentCustomerIdFromSession());
    	return SUCCESS;
    }

    /**
     * Save list of EndUser KBA question and answers.
     *
     * @return SUCCESS, or INPUT on error.
     */
    public String saveKbaDetails() {

    	LOGGER.debug("KbaDetailsAction saveKbaDetails");

        try {

            // Appended last so that the duplicate check compares the custom question with the
            // selected ones, and so that it can be removed by index afterwards.
            kbaDetailsList.add(new KbaDetails(getCurrentCustomerIdFromSession(), super.getCurrentUsername(), customQuestion, customAnswer));
            if(checkDuplicateQuestions(kbaDetailsList))
            {
                // Removing the custom entry before returning leaves the model list at its prepared
                // length for the redisplayed form.
                kbaDetailsList.remove(kbaDetailsList.size() - 1);
                return showKbaDetails();
            }
            int regSize = kbaHandler.getKbaDetailsList(super.getCurrentUsername(), super.getCurrentCustomerIdFromSession()).size();
            LOGGER.debug("SaveKBA: registered size: " + regSize + " New Size: " + kbaDetailsList.size() + " Limit: " + kbaQuestionLimit);
            // All entries must already be non-blank, so each counts. For example, with a limit of
            // 3, prepare() makes 2 entries and the custom one makes 3. With 0 stored this gives 3
            // <= 3 and saves; with 1 stored it gives 4 > 3 and shows the limit error.
            int size =  regSize + kbaDetailsList.size();
            if (size <=kbaQuestionLimit) {
                kbaHandler.saveKbaDetailsList(kbaDetailsList);
            }
            else{
            	addActionError(getText("error.kba.max.limit.exceeded"));
            }
            // Runs after both saving and rejecting, so the custom entry never stays in the model
            // on these paths.
            kbaDetailsList.remove(kbaDetailsList.size() - 1);
            return showKbaDetails();
        }
        catch (BusinessException | SystemException e) {
        	LOGGER.error("Error occurred while saving KbaDetails for the EndUser: " + super.getCurrentUsername());
            addActionError(getText("error.save.details"));
            return INPUT;
        }
    }

    /**
     * Delete all the set of EndUser KBA.
     *
     * @return SUCCESS, or INPUT on error.
     */
    public String deleteKbaDetail() {

    	LOGGER.debug("KbaDetailsAction deleteKbaDetail");

        try {
        	// The delete removes every stored entry for this user and customer, not a single one.
        	if(kbaQuestionChangeEnabled) {
        		kbaHandler.deleteKbaDetail(super.getCurrentUsername(), super.getCurrentCustomerIdFromSession());
        		addActionMessage(getText("msg.kba.question.delete"));
        	} 
        	else 
        	{
        		addActionError(getText("error.kba.question.change.disable"));	
        	}
            return showKbaDetails();
        }
        catch (BusinessException | SystemException e) {
        	LOGGER.error("Error occurred while deleting KbaDetails for the EndUser: " + super.getCurrentUsername());
            // The exception message is appended straight onto the localized error text.
            addActionError(getText("error.delete.details") + e.getMessage());
            return INPUT;
        }
    }
    
    @Override
    public void prepare() throws Exception {

        // The customer is looked up by the id kept in the session.
        Customer customer = customerHandler.getCustomerDetailsByCustomerId(getCurrentCustomerIdFromSession());

		kbaQuestionLimit = customer.getKbaQuestionLimit();
	    kbaQuestionChangeEnabled = customer.getKbaQuestionChangeEnabled();

        LOGGER.debug("kbaQuestionLimit: {} for user: {}", kbaQuestionLimit, super.getCurrentUsername());

        kbaDetailsList = new ArrayList<>();

        // Creates limit minus one blank slots, leaving the last place for the custom question. A
        // limit of 1 or less creates none.
        for (int i = 0; i < kbaQuestionLimit - 1; i++) {

            kbaDetailsList.add(new KbaDetails(getCurrentCustomerIdFromSession(), super.getCurrentUsername(), "", ""));
        }

        // Questions offered for selection are scoped to the session customer.
        questionList = kbaHandler.getQuestionsList(getCurrentCustomerIdFromSession());
    }

    /**
     * This method will check if questions are unselected or duplicate.
     *
     * @param kbaDetailsList questions and answers set.
     * @return true if a question is unselected or duplicated.
     */
    private Boolean checkDuplicateQuestions(List<KbaDetails> kbaDetailsList) {
    	
    	// Stops at the first problem and adds exactly one action error. An empty or "-1" question
    	// counts as unselected, and any pair with equal text counts as a duplicate.
    	for (int i = 0; i < kbaDetailsList.size();i++)
    	{
            if(StringUtils.equalsIgnoreCase(kbaDetailsList.get(i).getQuestion(), "") || StringUtils.equalsIgnoreCase(kbaDetailsList.get(i).getQuestion(), "-1")){
                addActionError(getText("error.kba.select.question"));
                return true;
            }
             for (int j = 0; j < kbaDetailsList.size(); j++) {
                 // Uniqueness uses case-sensitive equals, while the unselected test above ignores
                 // case.
                 if (kbaDetailsList.get(i).getQuestion().equals(kbaDetailsList.get(j).getQuestion()) && i != j) {

                     addActionError(getText("error.kba.question.unique"));
                     return true;
                 }
             }
         }

        return false;
    }

	public Integer getKbaQuestionLimit() {
		return kbaQuestionLimit;
	}
	
	public Boolean getKbaQuestionChangeEnabled() {
		return kbaQuestionChangeEnabled;
	}

    /**
     * Returning the prepared list lets Struts bind request parameters onto its elements by index.
     */
    @Override
    public List<KbaDetails> getModel() {
        return kbaDetailsList;
    }

    public String getCustomQuestion() {
        return customQuestion;
    }

    public void setCustomQuestion(String customQuestion) {
        this.customQuestion = customQuestion;
    }

    public String getCustomAnswer() {
        return customAnswer;
    }

    public void setCustomAnswer(String customAnswer) {
        this.customAnswer = customAnswer;
    }

    public List<String> getQuestionList() {
        return questionList;
    }


    public void setKbaHandler(KbaHandler kbaHandler) {
        this.kbaHandler = kbaHandler;
    }

    public void setCustomerHandler(CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }
    
    public List<KbaDetails> getRegisteredKbaList() {
    	return registeredKbaList;
    }

	public List<KbaDetails> getKbaDetailsList() {
		return kbaDetailsList;
	}

	/**
	 * Replaces the model list outright, including the blank entries from prepare().
	 */
	public void setKbaDetailsList(List<KbaDetails> kbaDetailsList) {
		this.kbaDetailsList = kbaDetailsList;
	}
}
