/*
 * Maps a Yahoo profile response whose fields sit under a single profile object, so callers read
 * everything through getProfile() and then the nested Profile getters. Profile holds scalar
 * attributes plus lists of Email and Phone entries and one Image. None of the classes have
 * setters, so they are filled only by reflection-based binding and otherwise return null.
 */
package com.lanvirio.mobileauth.otp.oauth.apps.dto.yahoo;

import java.util.List;

public class SocialProfileDataYahoo {
	/**
	 * Null when the response has no profile object; callers must check it before reading nested
	 * fields.
	 */
	private Profile profile;

	public Profile getProfile() {
		return profile;
	}

	public static class Profile {
		private String guid;
		private String ageCategory;
		private String created;
		/**
		 * Unlike most fields, emails, image and phones have package access, so classes in this
		 * package can also assign them directly.
		 */
		List<Email> emails;

		private String familyName;
		private String gender;
		private String givenName;

		Image image;

		private String intl;
		private String jurisdiction;
		private String lang;
		private String memberSince;
		private Integer migrationSource;
		private String nickname;
		private Boolean notStored;
		private String nux;
		List<Phone> phones;
		private String profileMode;
		private String profileStatus;
		private String profileUrl;
		/**
		 * The getter for this field is getConnected, so a property name derived from the getter is
		 * connected while the field itself is isConnected.
		 */
		private Boolean isConnected;
		private Boolean profileHidden;
		private Boolean bdRestricted;
		private String profilePermission;
		private String uri;

		/**
		 * The list can hold several entries; choosing one, for example by the primary flag, is
		 * left to the caller.
		 */
		public static class Email {
			String handle;
			Integer id;
			Boolean primary;
			String type;

			public String getHandle() {
				return handle;
			}

			public Integer getId() {
				return id;
			}

			public Boolean getPrimary() {
				return primary;
			}

			public String getType() {
				return type;
			}

		}

		public static class Image {
			private Integer height;
			private String imageUrl;
			private String size;
			private Integer width;

			public Integer getHeight() {
				return height;
			}

			public String getImageUrl() {
				return imageUrl;
			}

			public String getSize() {
				return size;
			}

			public Integer getWidth() {
				return width;
			}

		}

		/**
		 * Phone entries carry their own verified flag, which, like the other wrappers, is null
		 * when absent.
		 */
		public static class Phone {
			private Integer id;
			private String number;
			private String type;
			private Boolean verified;

			public Integer getId() {
				return id;
			}

			public String getNumber() {
				return number;
			}

			public String getType() {
				return type;
			}

			public Boolean getVerified() {
				return verified;
			}

		}

		public String getGuid() {
			return guid;
		}

		public String getAgeCategory() {
			return ageCategory;
		}

		public String getCreated() {
			return created;
		}

		/**
		 * Returns the stored list reference itself, so a caller that modifies it changes this
		 * profile. The result is null when the response had no emails.
		 */
		public List<Email> getEmails() {
			return emails;
		}

		public String getFamilyName() {
			return familyName;
		}

		public String getGender() {
			return gender;
		}

		public String getGivenName() {
			return givenName;
		}

		public Image getImage() {
			return image;
		}

		public String getIntl() {
			return intl;
		}

		public String getJurisdiction() {
			return jurisdiction;
		}

		public String getLang() {
			return lang;
		}

		public String getMemberSince() {
			return memberSince;
		}

		public Integer getMigrationSource() {
			return migrationSource;
		}

		public String getNickname() {
			return nickname;
		}

		public Boolean getNotStored() {
			return notStored;
		}

		public String getNux() {
			return nux;
		}

		public List<Phone> getPhones() {
			return phones;
		}

		public String getProfileMode() {
			return profileMode;
		}

		public String getProfileStatus() {
			return profileStatus;
		}

		public String getProfileUrl() {
			return profileUrl;
		}

		public Boolean getConnected() {
			return isConnected;
		}

		public Boolean getProfileHidden() {
			return profileHidden;
		}

		public Boolean getBdRestricted() {
			return bdRestricted;
		}

		public String getProfilePermission() {
			return profilePermission;
		}

		public String getUri() {
			return uri;
		}

	}

}
