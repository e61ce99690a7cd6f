/*
 * Icon image formats, each pairing a short type name with its file extension. Unlike FileType, JPG
 * here uses the type name "jpg". The public setters change the shared constant for every user of
 * the enum.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

public enum IconType {

	SVG("svg",".svg"),
	PNG("png",".png"),
	JPG("jpg",".jpg"),
	JPEG("jpeg",".jpeg");
	
	
	private String iconType;
    private String iconExtension;

	 IconType(String iconType, String iconExtension){
		 this.setIconType(iconType);
		 this.setIconExtension(iconExtension);
    }

	public String getIconType() {
		return iconType;
	}

	public void setIconType(String iconType) {
		this.iconType = iconType;
	}

	public String getIconExtension() {
		return iconExtension;
	}

	public void setIconExtension(String iconExtension) {
		this.iconExtension = iconExtension;
	}

}
