package com.lanvirio.mobileauth.otp.fp.dto;

/**
 * The DTO class for the rba policy combining algorithm
 * It exposes the <i>display name</i>, <i>description</i> and<br>
 * <i>combining algo key <strong>String</strong></i>
 *
 * <br><br>This is a wrapper class for an enum <<i>
 * {@link RbaPolicyCombiningAlgorithm}</i>>
 *
 */
public class RbaPolicyCombiningAlgoWrapper {

	/**
	 * Each getter forwards to this enum constant.
	 */
	private RbaPolicyCombiningAlgorithm policyCombiningAlgo;

	/**
	 * Not checked for null here. A null algorithm fails only when a getter is called.
	 */
	public RbaPolicyCombiningAlgoWrapper(RbaPolicyCombiningAlgorithm policyCombiningAlgo) {
		this.policyCombiningAlgo = policyCombiningAlgo;
	}

	/**
	 * Wrapper method to get the <b>algo key</b>
	 * @return String
	 */
	public String getKey() {
		return policyCombiningAlgo.getKey();
	}

	/**
	 * Wrapper method to get the <b>display name</b>
	 * @return String
	 */
	public String getDisplayName() {
		return policyCombiningAlgo.getDisplayName();
	}

	/**
	 * Wrapper method to get the <b>description</b>
	 * @return String
	 */
	public String getDescription() {
		return policyCombiningAlgo.getDescription();
	}
}
