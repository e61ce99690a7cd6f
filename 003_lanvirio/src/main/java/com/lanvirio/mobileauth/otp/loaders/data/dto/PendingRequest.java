/*
 * Gathers per-user data for pending requests in four parallel lists that start empty. Each add
 * method appends only to its own list, so matching entries by index depends on callers adding to
 * every list in step.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

@Getter
public class PendingRequest {

	/**
	 * Lombok's getter returns this live list, so callers can also change it directly.
	 */
	private final List<Long> customerId = new ArrayList<>();

	private final List<String> endUserEmail = new ArrayList<>();

	private final List<Boolean> biometricList = new ArrayList<>();

	private final List<List<Integer>> shuffledNumbersForNumberMatching = new ArrayList<>();

	public void addCustomerId(long customerId) {
		this.customerId.add(customerId);
	}

	public void addEndUserEmail(String endUserEmail) {
		this.endUserEmail.add(endUserEmail);
	}

	public void addIsBiometric(Boolean isBiometric) {
		this.biometricList.add(isBiometric);
	}

	public void addNumberMatchingToken(List<Integer> shuffledNumbers) {
		this.shuffledNumbersForNumberMatching.add(shuffledNumbers);
	}
}
