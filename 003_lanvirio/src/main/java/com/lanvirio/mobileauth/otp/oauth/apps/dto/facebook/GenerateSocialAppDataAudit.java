package com.lanvirio.mobileauth.otp.oauth.apps.dto.facebook;

import java.sql.Timestamp;

/**
 * Counts of social app users, in total and per provider, with created and last updated timestamps.
 */
public class GenerateSocialAppDataAudit {
	/**
	 * Boxed Long, so an unset count stays null rather than zero.
	 */
	private Long totalCount;
	private Long facebookCount;
	private Long googleCount;
	private Long linkedinCount;
	private Long twitterCount;
	/**
	 * Neither timestamp gets a default value; each is set only through its setter.
	 */
	private Timestamp createdDttm;
	private Timestamp lastUpdatedDttm;

	/**
	 * Gets the total user-count.
	 *
	 * @return the total user-count
	 */
	public Long getTotalCount() {
		return totalCount;
	}

	/**
	 * Sets the total user-count.
	 *
	 * @param totalCount the total user-count
	 */
	public void setTotalCount(Long totalCount) {
		this.totalCount = totalCount;
	}
	
	/**
	 * Gets the facebook count.
	 *
	 * @return the facebook count
	 */
	public Long getFacebookCount() {
		return facebookCount;
	}

	/**
	 * Sets the facebook count.
	 *
	 * @param facebookCount the count of socail app user from facebook 
	 */
	public void setFacebookCount(Long facebookCount) {
		this.facebookCount = facebookCount;
	}

	/**
	 * Gets the google count.
	 *
	 * @return the google count
	 */
	public Long getGoogleCount() {
		return googleCount;
	}

	/**
	 * Sets the google count.
	 *
	 * @param googleCount the count of socail app user from google 
	 */
	public void setGoogleCount(Long googleCount) {
		this.googleCount = googleCount;
	}

	/**
	 * Gets the linkedin count.
	 *
	 * @return the linkedin count
	 */
	public Long getLinkedinCount() {
		return linkedinCount;
	}

	/**
	 * Sets the linkedin count.
	 *
	 * @param linkedinCount the count of socail app user from linkedin 
	 */
	public void setLinkedinCount(Long linkedinCount) {
		this.linkedinCount = linkedinCount;
	}

	/**
	 * Gets the twitter count.
	 *
	 * @return the twitter count
	 */
	public Long getTwitterCount() {
		return twitterCount;
	}

	/**
	 * Sets the twitter count.
	 *
	 * @param twitterCount the count of socail app user from twitter 
	 */
	public void setTwitterCount(Long twitterCount) {
		this.twitterCount = twitterCount;
	}
	
	/**
	 * Gets createdDTTM.
	 *
	 * @return the created DTTM
	 */
	public Timestamp getCreatedDttm() {
		return createdDttm;
	}

	/**
	 * Sets created DTTM.
	 *
	 * @param createdDttm the created DTTM
	 */
	public void setCreatedDttm(Timestamp createdDttm) {
		this.createdDttm = createdDttm;
	}

	/**
	 * Gets lastUpdateDTTM.
	 *
	 * @return the last updated DTTM
	 */
	public Timestamp getLastUpdatedDttm() {
		return lastUpdatedDttm;
	}

	/**
	 * Sets last updated DTTM.
	 *
	 * @param lastUpdatedDttm the last updated DTTM
	 */
	public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
		this.lastUpdatedDttm = lastUpdatedDttm;
	}
	
	@Override
	public String toString() {
		// All fields are printed, and any unset one appears as "null".
		return "GenerateSocialAppDataAudit [totalCount=" + totalCount + ", facebookCount=" + facebookCount + ", googleCount="
				+ googleCount + ", linkedinCount=" + linkedinCount + ", twitterCount=" + twitterCount + ", createdDttm="
				+ createdDttm + ", lastUpdatedDttm=" + lastUpdatedDttm + "]";
	}
}
