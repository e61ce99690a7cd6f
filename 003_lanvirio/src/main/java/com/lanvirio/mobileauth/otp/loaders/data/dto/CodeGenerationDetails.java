/*
 * Holds the code length, format string and requested count for code generation; checkMaximumCount
 * caps the count at the number of ordered, non-repeating picks from format's characters.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

public class CodeGenerationDetails {

	public CodeGenerationDetails() {

	}

	public CodeGenerationDetails(Integer length, String format, Integer count) {
		super();

		this.length = length;
		this.format = format;
		this.count = count;
	}

	Integer length;
	String format;
	Integer count;

	public Integer getLength() {
		return length;
	}

	public void setLength(Integer length) {
		this.length = length;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public Long checkMaximumCount() {
		long maxCount = count.intValue();
		long n = format.length();
		long r = length.intValue();

		long diff = n - r;
		long p = n;
		// When length is at least format's length, no bound is computed and the requested count is
		// returned unchanged.
		if (diff <= 0) {
			return maxCount;
		}
		// number of distinct codes: n * (n - 1) * ... * (n - r + 1), capped at the requested count
		while (--n > diff) {
			p = p * n;
			if (p > maxCount)
				return maxCount;
		}
		if (p > maxCount)
			return maxCount;

		return p;
	}

	@Override
	public String toString() {
		return "CodeGenerationDetails [length=" + length + ", format=" + format + ", count=" + count + "]";
	}

}
