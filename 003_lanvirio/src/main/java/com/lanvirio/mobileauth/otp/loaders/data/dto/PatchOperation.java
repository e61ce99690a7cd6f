/*
 * Describes one patch step as three strings (an operation, a path and a value), with
 * PatchOperations listing the lowercase operation names.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

public class PatchOperation {
	private String Op = null;
	private String Path = null;
	private String Value = null;

	/**
	 * Stores the arguments as given; op is not checked against PatchOperations.
	 */
	public PatchOperation(String op, String path, String value) {
		this.Op = op;
		this.Path = path;
		this.Value = value;
	}
	
	@Override
	public String toString() {
		return "PatchOperation{" +
				"Op='" + Op + '\'' +
				", Path='" + Path + '\'' +
				", Value='" + Value + '\'' +
				'}';
	}
	
	public String getOp() {
		return this.Op;
	}

	public void setOp(String op) {
		this.Op = op;
	}

	public String getPath() {
		return this.Path;
	}

	public void setPath(String path) {
		this.Path = path;
	}

	public String getValue() {
		return this.Value;
	}

	public void setValue(String value) {
		this.Value = value;
	}

	/**
	 * The operations supported for patch requests.
	 */
	public static enum PatchOperations {
		/**
		 * action holds the lowercase name, so REPLACE.action is "replace".
		 */
		ADD("add"), REMOVE("remove"), MOVE("move"), COPY("copy"), TEST("test"), REPLACE("replace");

		public final String action;

		private PatchOperations(String val) {
			this.action = val;
		}
	}
}
