/*
 * Holds a Twitter user profile as a read-only bean: private fields named after the snake_case keys
 * of the profile JSON, each exposed by a getter that keeps the underscore form. Nothing in the
 * class assigns the fields, and there are no setters or constructor arguments. Values can
 * therefore arrive only through reflection-based binding, such as a JSON mapper writing fields
 * directly; otherwise every getter returns null.
 */
package com.lanvirio.mobileauth.otp.oauth.apps.dto.twitter;

// Twitter User Profile Data
public class SocialProfileDataTwitter {
	/**
	 * Flags and counts use wrapper types, so a key missing from the payload leaves null rather
	 * than false or 0. Callers must null-check before unboxing into boolean or int.
	 */
	private Boolean contributors_enabled;
	/**
	 * Kept as the raw string from the payload; no date parsing happens here.
	 */
	private String created_at;
	private Boolean default_profile;
	private Boolean default_profile_image;
	private String description;
	private Integer favourites_count;
	private Boolean follow_request_sent;
	private Integer followers_count;
	private Boolean following;
	/**
	 * friend_count and friends_count are separate fields with separate getters, so a payload that
	 * fills only one of them leaves the other null.
	 */
	private Integer friend_count;
	private Boolean geo_enabled;
	private Boolean has_extended_profile;
	/**
	 * The numeric id and its string form id_str are stored independently and are not
	 * cross-checked.
	 */
	private Long id;
	private String id_str;
	private Integer friends_count;
	private Boolean is_translator;
	private Boolean is_translation_enabled;
	private String lang;
	private Integer listed_count;
	private String location;
	private String name;
	private Boolean notifications;
	/**
	 * Colour and URL fields are plain strings with no format or scheme validation.
	 */
	private String profile_background_color;
	private String profile_background_image_url;
	private String profile_background_image_url_https;
	private Boolean profile_background_tile;
	private String profile_background_url;
	private String profile_image_url_https;
	private String profile_image_url;
	private String profile_banner_url;
	private String profile_link_color;
	private String profile_sidebar_border_color;
	private String profile_sidebar_fill_color;
	private String profile_text_color;
	private Boolean profile_use_background_image;
	private String screen_name;
	private Boolean show_all_inline_media;
	private Integer statuses_count;
	private String time_zone;
	private String url;
	/**
	 * Null when the payload omits the offset, which is distinct from an offset of 0.
	 */
	private Integer utc_offset;
	private Boolean verified;
	/**
	 * Email is one more optional string and stays null when the payload carries no email key.
	 */
	private String email;

	public Boolean getContributors_enabled() {
		return contributors_enabled;
	}

	public String getCreated_at() {
		return created_at;
	}

	public Boolean getDefault_profile() {
		return default_profile;
	}

	public Boolean getDefault_profile_image() {
		return default_profile_image;
	}

	public String getDescription() {
		return description;
	}

	public Integer getFavourites_count() {
		return favourites_count;
	}

	public Boolean getFollow_request_sent() {
		return follow_request_sent;
	}

	public Integer getFollowers_count() {
		return followers_count;
	}

	public Boolean getFollowing() {
		return following;
	}

	public Integer getFriend_count() {
		return friend_count;
	}

	public Boolean getGeo_enabled() {
		return geo_enabled;
	}

	/**
	 * Returns the boxed Long, so compare ids with equals rather than ==, which only matches
	 * reliably for values in the small Long cache range of -128 to 127.
	 */
	public Long getId() {
		return id;
	}

	public String getId_str() {
		return id_str;
	}

	public Boolean getIs_translator() {
		return is_translator;
	}

	public String getLang() {
		return lang;
	}

	public Integer getListed_count() {
		return listed_count;
	}

	public String getLocation() {
		return location;
	}

	public String getName() {
		return name;
	}

	public Boolean getNotifications() {
		return notifications;
	}

	public String getProfile_background_color() {
		return profile_background_color;
	}

	public String getProfile_background_image_url() {
		return profile_background_image_url;
	}

	public Boolean getProfile_background_tile() {
		return profile_background_tile;
	}

	public String getProfile_background_url() {
		return profile_background_url;
	}

	public String getProfile_image_url_https() {
		return profile_image_url_https;
	}

	public String getProfile_link_color() {
		return profile_link_color;
	}

	public String getProfile_sidebar_border_color() {
		return profile_sidebar_border_color;
	}

	public String getProfile_sidebar_fill_color() {
		return profile_sidebar_fill_color;
	}

	public String getProfile_text_color() {
		return profile_text_color;
	}

	public Boolean getProfile_use_background_image() {
		return profile_use_background_image;
	}

	public String getScreen_name() {
		return screen_name;
	}

	public Boolean getShow_all_inline_media() {
		return show_all_inline_media;
	}

	public Integer getStatuses_count() {
		return statuses_count;
	}

	public String getTime_zone() {
		return time_zone;
	}

	public String getUrl() {
		return url;
	}

	public Integer getUtc_offset() {
		return utc_offset;
	}

	public Boolean getVerified() {
		return verified;
	}

	public String getEmail() {
		return email;
	}

	public Boolean getHas_extended_profile() {
		return has_extended_profile;
	}

	public Boolean getIs_translation_enabled() {
		return is_translation_enabled;
	}

	public String getProfile_background_image_url_https() {
		return profile_background_image_url_https;
	}

	public String getProfile_image_url() {
		return profile_image_url;
	}

	public Integer getFriends_count() {
		return friends_count;
	}

	public String getProfile_banner_url() {
		return profile_banner_url;
	}

}
