/*
 * Supplies the choices for a start-time picker: a placeholder plus every half hour of the day.
 * Each choice has a 12-hour label for display and a 24-hour HH:mm:ss value. A static block copies
 * all constants, in declaration order, into the shared timeList, which is public and has Lombok
 * static accessors. Nothing is computed; the label-to-value pairs are fixed in the constants.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public enum StartTimeList {

	/**
	 * NONE is a placeholder whose value "-1" is not a time. The other 48 constants run from
	 * 12:00am to 11:30pm in 30-minute steps. Midnight and noon follow 12-hour rules: _12am maps to
	 * "00:00:00", _12pm to "12:00:00" and _01pm to "13:00:00". The names start with an underscore
	 * because a Java identifier cannot begin with a digit.
	 */
	NONE("Start Time", "-1"), _12am("12:00am", "00:00:00"), _1230am("12:30am", "00:30:00"), _01am("01:00am",
			"01:00:00"), _0130am("01:30am",
					"01:30:00"), _02am("02:00am", "02:00:00"), _0230am("02:30am", "02:30:00"), _03am("03:00am",
							"03:00:00"), _0330am("03:30am",
									"03:30:00"), _04am("04:00am", "04:00:00"), _0430am("04:30am", "04:30:00"), _05am(
											"05:00am", "05:00:00"), _0530am("05:30am",
													"05:30:00"), _06am("06:00am", "06:00:00"), _0630am("06:30am",
															"06:30:00"), _07am("07:00am",
																	"07:00:00"), _0730am("07:30am",
																			"07:30:00"), _08am("08:00am",
																					"08:00:00"), _0830am("08:30am",
																							"08:30:00"), _09am(
																									"09:00am",
																									"09:00:00"), _0930am(
																											"09:30am",
																											"09:30:00"), _10am(
																													"10:00am",
																													"10:00:00"), _1030am(
																															"10:30am",
																															"10:30:00"), _11am(
																																	"11:00am",
																																	"11:00:00"), _1130am(
																																			"11:30am",
																																			"11:30:00"), _12pm(
																																					"12:00pm",
																																					"12:00:00"), _1230pm(
																																							"12:30pm",
																																							"12:30:00"), _01pm(
																																									"01:00pm",
																																									"13:00:00"), _0130pm(
																																											"01:30pm",
																																											"13:30:00"), _02pm(
																																													"02:00pm",
																																													"14:00:00"), _0230pm(
																																															"02:30pm",
																																															"14:30:00"), _03pm(
																																																	"03:00pm",
																																																	"15:00:00"), _0330pm(
																																																			"03:30pm",
																																																			"15:30:00"), _04pm(
																																																					"04:00pm",
																																																					"16:00:00"), _0430pm(
																																																							"04:30pm",
																																																							"16:30:00"), _05pm(
																																																									"05:00pm",
																																																									"17:00:00"), _0530pm(
																																																											"05:30pm",
																																																											"17:30:00"), _06pm(
																																																													"06:00pm",
																																																													"18:00:00"), _0630pm(
																																																															"06:30pm",
																																																															"18:30:00"), _07pm(
																																																																	"07:00pm",
																																																																	"19:00:00"), _0730pm(
																																																																			"07:30pm",
																																																																			"19:30:00"), _08pm(
																																																																					"08:00pm",
																																																																					"20:00:00"), _0830pm(
																																																																							"08:30pm",
																																																																							"20:30:00"), _09pm(
																																																																									"09:00pm",
																																																																									"21:00:00"), _0930pm(
																																																																											"09:30pm",
																																																																											"21:30:00"), _10pm(
																																																																													"10:00pm",
																																																																													"22:00:00"), _1030pm(
																																																																															"10:30pm",
																																																																															"22:30:00"), _11pm(
																																																																																	"11:00pm",
																																																																																	"23:00:00"), _1130pm(
																																																																																			"11:30pm",
																																																																																			"23:30:00");

	/**
	 * Display text such as "01:30pm"; it differs for every constant.
	 */
	@Getter
	private final String time12Hour;
	/**
	 * Value in HH:mm:ss form, for example "13:30:00" for 01:30pm. Only NONE holds "-1", so a
	 * caller that parses this value as a time has to handle NONE first.
	 */
	@Getter
	private final String time24Hour;
	/**
	 * Static and mutable: Lombok generates static getTimeList and setTimeList, and any add, remove
	 * or replacement is seen by every caller. The static block below fills it in declaration
	 * order, so index 0 is NONE, index 1 is 12:00am and index 48 is 11:30pm.
	 */
	@Getter
	@Setter
	public static List<StartTimeList> timeList = new ArrayList<>();

	StartTimeList(String time12Hour, String time24Hour) {
		this.time12Hour = time12Hour;
		this.time24Hour = time24Hour;
	}

	static {
		// Runs after the field initializer above has created the list, because static initializers
		// run in source order. EnumSet.allOf iterates in ordinal order, so the list ends with 49
		// entries that match values().
		for (StartTimeList timeType : EnumSet.allOf(StartTimeList.class)) {
			timeList.add(timeType);
		}
	}

}
