package com.lanvirio.mobileauth.otp.bulkoperations.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadApp;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

/**
 * List of 3 different groups of applications based on the operation they need
 * to perform on the DB.
 *
 */

@Getter
public class AppList {
	/**
	 * Final lists start empty, so getters never return null; callers fill them in place.
	 */
	private final List<BulkUploadApp> updateAppList = new ArrayList<>();
	private final List<BulkUploadApp> newAppList = new ArrayList<>();
	private final List<BulkUploadApp> deleteAppList = new ArrayList<>();
}
