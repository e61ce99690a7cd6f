/*
 * Holds the state of a user-onboarding page: two lists of end users split by whether their
 * activation mail was sent, and two matching lists of IdpUserActivation selection entries. It also
 * holds a button value, onboarding counters and three sets of paging values. The list-taking
 * constructor sizes each selection list to its user list, while the customer-id constructor fills
 * ten entries per list and sets no user lists at all. Every other value is plain state that
 * callers set and read through accessors; the class computes none of the counters or bounds
 * itself.
 */
package com.lanvirio.mobileauth.otp.loaders.idp.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;

import java.util.ArrayList;
import java.util.List;

/**
 * This wrapper is used contain the users on page.
 * There are three kind of users :
 * 		1. Users with activation email not sent.
 * 		2. Users with activation email already sent
 * 		3. Selected Users
 */
public class IdpUserOnboardingWrapper {

	/**
	 * These lists are public and also have accessors, so direct field writes and setters act on
	 * the same reference. They are null unless the list-taking constructor or a setter assigns
	 * them.
	 */
	public List<EndUser> endUsersActivationMailNotSent;
	public List<EndUser> endUserActivationMailSent;

	/**
	 * Both selection lists start as empty lists, so the no-argument constructor still yields
	 * non-null selection lists; the other constructors replace them.
	 */
	private List<IdpUserActivation> selectedUsersForActivationMail = new ArrayList<>();
	private List<IdpUserActivation> selectedUsersForResendMail = new ArrayList<>();
	private String sendButtonClicked;
	/**
	 * The onboarding counters default to zero. Nothing here keeps usersOnboarded plus
	 * userOnboardingLeft equal to totalUsers, so callers must set all three consistently.
	 */
	private int totalUsers;
	private int usersOnboarded;
	private int userOnboardingLeft;
	private int activationMailExpiryTime;

	/**
	 * Paging values for the main user list: total, lower bound, upper bound and page size, each
	 * stored as given without checks.
	 */
	private int userListTotalUsers;
	private int userListLowerBound;
	private int userListUpperBound;
	private int userListLimit;

	/**
	 * The same four paging values for the activation-mail selection list, followed by a matching
	 * group for the resend selection list.
	 */
	private int selectedUsersForActivationMailTotalUsers ;
	private int selectedUsersForActivationMailLowerBound ;
	private int selectedUsersForActivationMailUpperBound ;
	private int selectedUsersForActivationMailLimit ;
	
	private int selectedUsersForResendMailTotalUsers ;
	private int selectedUsersForResendMailLowerBound ;
	private int selectedUsersForResendMailUpperBound ;
	private int selectedUsersForResendMailLimit ;

	public int getSelectedUsersForActivationMailTotalUsers() {
		return selectedUsersForActivationMailTotalUsers;
	}

	public void setSelectedUsersForActivationMailTotalUsers(int selectedUsersForActivationMailTotalUsers) {
		this.selectedUsersForActivationMailTotalUsers = selectedUsersForActivationMailTotalUsers;
	}

	public int getSelectedUsersForActivationMailLowerBound() {
		return selectedUsersForActivationMailLowerBound;
	}

	public void setSelectedUsersForActivationMailLowerBound(int selectedUsersForActivationMailLowerBound) {
		this.selectedUsersForActivationMailLowerBound = selectedUsersForActivationMailLowerBound;
	}

	public int getSelectedUsersForActivationMailUpperBound() {
		return selectedUsersForActivationMailUpperBound;
	}

	public void setSelectedUsersForActivationMailUpperBound(int selectedUsersForActivationMailUpperBound) {
		this.selectedUsersForActivationMailUpperBound = selectedUsersForActivationMailUpperBound;
	}

	public int getSelectedUsersForActivationMailLimit() {
		return selectedUsersForActivationMailLimit;
	}

	public void setSelectedUsersForActivationMailLimit(int selectedUsersForActivationMailLimit) {
		this.selectedUsersForActivationMailLimit = selectedUsersForActivationMailLimit;
	}

	public int getSelectedUsersForResendMailTotalUsers() {
		return selectedUsersForResendMailTotalUsers;
	}

	public void setSelectedUsersForResendMailTotalUsers(int selectedUsersForResendMailTotalUsers) {
		this.selectedUsersForResendMailTotalUsers = selectedUsersForResendMailTotalUsers;
	}

	public int getSelectedUsersForResendMailLowerBound() {
		return selectedUsersForResendMailLowerBound;
	}

	public void setSelectedUsersForResendMailLowerBound(int selectedUsersForResendMailLowerBound) {
		this.selectedUsersForResendMailLowerBound = selectedUsersForResendMailLowerBound;
	}

	public int getSelectedUsersForResendMailUpperBound() {
		return selectedUsersForResendMailUpperBound;
	}

	public void setSelectedUsersForResendMailUpperBound(int selectedUsersForResendMailUpperBound) {
		this.selectedUsersForResendMailUpperBound = selectedUsersForResendMailUpperBound;
	}

	public int getSelectedUsersForResendMailLimit() {
		return selectedUsersForResendMailLimit;
	}

	public void setSelectedUsersForResendMailLimit(int selectedUsersForResendMailLimit) {
		this.selectedUsersForResendMailLimit = selectedUsersForResendMailLimit;
	}

	public IdpUserOnboardingWrapper() {
	}

	/**
	 * Stores both user lists by reference and builds one placeholder per user, each carrying
	 * customerId, two empty strings and FALSE. For example, 3 unsent and 2 sent users give
	 * selection lists of sizes 3 and 2, so index i of a selection list lines up with index i of
	 * its user list. A null list throws NullPointerException at its size() call.
	 */
	public IdpUserOnboardingWrapper(Long customerId, List<EndUser> actvMailNotSent, List<EndUser> actvMailSent) {
		this.endUsersActivationMailNotSent = actvMailNotSent;
		this.endUserActivationMailSent = actvMailSent;
		// New empty lists are created here even though the field initializers already made them,
		// so the loops below always fill from empty.
		this.selectedUsersForActivationMail = new ArrayList<>();
		this.selectedUsersForResendMail = new ArrayList<>();
		for (int i = 0; i < actvMailNotSent.size(); i++) {
			this.selectedUsersForActivationMail.add(new IdpUserActivation(customerId, "", "", Boolean.FALSE));
		}
		for (int i = 0; i < actvMailSent.size(); i++) {
			this.selectedUsersForResendMail.add(new IdpUserActivation(customerId, "", "", Boolean.FALSE));
		}
	}

	/**
	 * Prints every field. List fields render through each element's own toString, and unset user
	 * lists print as null.
	 */
	@Override
	public String toString() {
		return "IdpUserOnboardingWrapper [endUsersActivationMailNotSent=" + endUsersActivationMailNotSent
				+ ", endUserActivationMailSent=" + endUserActivationMailSent + ", selectedUsersForActivationMail="
				+ selectedUsersForActivationMail + ", selectedUsersForResendMail=" + selectedUsersForResendMail
				+ ", sendButtonClicked=" + sendButtonClicked + ", totalUsers=" + totalUsers + ", usersOnboarded="
				+ usersOnboarded + ", userOnboardingLeft=" + userOnboardingLeft + ", activationMailExpiryTime="
				+ activationMailExpiryTime + ", userListTotalUsers=" + userListTotalUsers + ", userListLowerBound="
				+ userListLowerBound + ", userListUpperBound=" + userListUpperBound + ", userListLimit=" + userListLimit
				+ ", selectedUsersForActivationMailTotalUsers=" + selectedUsersForActivationMailTotalUsers
				+ ", selectedUsersForActivationMailLowerBound=" + selectedUsersForActivationMailLowerBound
				+ ", selectedUsersForActivationMailUpperBound=" + selectedUsersForActivationMailUpperBound
				+ ", selectedUsersForActivationMailLimit=" + selectedUsersForActivationMailLimit
				+ ", selectedUsersForResendMailTotalUsers=" + selectedUsersForResendMailTotalUsers
				+ ", selectedUsersForResendMailLowerBound=" + selectedUsersForResendMailLowerBound
				+ ", selectedUsersForResendMailUpperBound=" + selectedUsersForResendMailUpperBound
				+ ", selectedUsersForResendMailLimit=" + selectedUsersForResendMailLimit + "]";
	}

	/**
	 * Leaves both user lists null and fills each selection list with exactly ten placeholders for
	 * customerId, however many users exist.
	 */
	public IdpUserOnboardingWrapper(Long customerId) {
		this.selectedUsersForActivationMail = new ArrayList<>();
		this.selectedUsersForResendMail = new ArrayList<>();
		// The count of ten is fixed, so calling get on either list with an index past 9 throws
		// IndexOutOfBoundsException.
		for (int i = 0; i < 10; i++) {
			this.selectedUsersForActivationMail.add(new IdpUserActivation(customerId, "", "", Boolean.FALSE));
		}
		for (int i = 0; i < 10; i++) {
			this.selectedUsersForResendMail.add(new IdpUserActivation(customerId, "", "", Boolean.FALSE));
		}
	}

	/**
	 * Returns the live list, not a copy, so changes made through it show up in this wrapper.
	 */
	public List<IdpUserActivation> getSelectedUsersForResendMail() {
		return selectedUsersForResendMail;
	}

	/**
	 * Replaces the whole list, dropping any placeholders the constructors built; the new list is
	 * kept by reference.
	 */
	public void setSelectedUsersForResendMail(List<IdpUserActivation> selectedUsersForResendMail) {
		this.selectedUsersForResendMail = selectedUsersForResendMail;
	}

	public List<EndUser> getEndUsersActivationMailNotSent() {
		return endUsersActivationMailNotSent;
	}

	public void setEndUsersActivationMailNotSent(List<EndUser> endUsersActivationMailNotSent) {
		this.endUsersActivationMailNotSent = endUsersActivationMailNotSent;
	}

	public List<EndUser> getEndUserActivationMailSent() {
		return endUserActivationMailSent;
	}

	public void setEndUserActivationMailSent(List<EndUser> endUserActivationMailSent) {
		this.endUserActivationMailSent = endUserActivationMailSent;
	}

	public List<IdpUserActivation> getSelectedUsersForActivationMail() {
		return selectedUsersForActivationMail;
	}

	public void setSelectedUsersForActivationMail(List<IdpUserActivation> selectedUsersForActivationMail) {
		this.selectedUsersForActivationMail = selectedUsersForActivationMail;
	}

	/**
	 * sendButtonClicked is only stored and returned here; no code in this class reads it to decide
	 * anything.
	 */
	public String getSendButtonClicked() {
		return sendButtonClicked;
	}

	public void setSendButtonClicked(String sendButtonClicked) {
		this.sendButtonClicked = sendButtonClicked;
	}

	public int getTotalUsers() {
		return totalUsers;
	}

	public void setTotalUsers(int totalUsers) {
		this.totalUsers = totalUsers;
	}

	public int getUsersOnboarded() {
		return usersOnboarded;
	}

	public void setUsersOnboarded(int usersOnboarded) {
		this.usersOnboarded = usersOnboarded;
	}

	public int getUserOnboardingLeft() {
		return userOnboardingLeft;
	}

	public void setUserOnboardingLeft(int userOnboardingLeft) {
		this.userOnboardingLeft = userOnboardingLeft;
	}

	/**
	 * Stored as a bare int, and this class fixes no unit for it.
	 */
	public int getActivationMailExpiryTime() {
		return activationMailExpiryTime;
	}

	public void setActivationMailExpiryTime(int activationMailExpiryTime) {
		this.activationMailExpiryTime = activationMailExpiryTime;
	}
	
	public int getUserListLowerBound() {
		return userListLowerBound;
	}

	public void setUserListLowerBound(int userListLowerBound) {
		this.userListLowerBound = userListLowerBound;
	}

	public int getUserListUpperBound() {
		return userListUpperBound;
	}

	public void setUserListUpperBound(int userListUpperBound) {
		this.userListUpperBound = userListUpperBound;
	}

	public int getUserListLimit() {
		return userListLimit;
	}

	public void setUserListLimit(int userListLimit) {
		this.userListLimit = userListLimit;
	}

	public int getUserListTotalUsers() {
		return userListTotalUsers;
	}

	public void setUserListTotalUsers(int userListTotalUsers) {
		this.userListTotalUsers = userListTotalUsers;
	}
}
