/*
 * Payload for a third-party sites call: an operation string plus either a list of EndUser objects
 * or a list of EndUserProvisioningDetails. Each constructor sets the operation and at most one of
 * the two lists, leaving the other null until a setter is called.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserProvisioningDetails;

import java.util.List;

public class ThirdPartySitesApiData {

	

	private List<EndUser> endUserList = null;
	private String operation = null;
	public ThirdPartySitesApiData(String operation, List<EndUserProvisioningDetails> basicUserList) {
		super();
		this.operation = operation;
		this.basicUserList = basicUserList;
	}
	/**
	 * Although declared after the first constructor, this initializer runs before every
	 * constructor body, so it cannot overwrite the list that constructor stores.
	 */
	private List<EndUserProvisioningDetails> basicUserList = null;
	
	
	public ThirdPartySitesApiData(List<EndUser> endUserList, String operation) {
		super();
		this.endUserList = endUserList;
		this.operation = operation;
	}
	
	public ThirdPartySitesApiData(String operation) {
		super();
		this.operation = operation;
	}


	public List<EndUser> getEndUserList() {
		return endUserList;
	}

	public void setEndUserList(List<EndUser> endUserList) {
		this.endUserList = endUserList;
	}

	/**
	 * @return the operation
	 */
	public String getOperation() {
		return operation;
	}

	/**
	 * @param operation the operation to set
	 */
	public void setOperation(String operation) {
		this.operation = operation;
	}
	public List<EndUserProvisioningDetails> getBasicUserList() {
		return basicUserList;
	}
	public void setBasicUserList(List<EndUserProvisioningDetails> basicUserList) {
		this.basicUserList = basicUserList;
	}
	
	

}
