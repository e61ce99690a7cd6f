package com.lanvirio.mobileauth.otp.loaders.utils;

import java.util.AbstractList;
import java.util.List;

public class ListConverter {

	/**
	 * It returns the list of converted type
	 * @param converter converter applied to each element
	 * @param in list of input type
	 * @param <E> input type
	 * @param <F> output type
	 * @return Converted list of type F
	 */
	public static <E, F> List<F> map(final Converter<E, F> converter, final List<E> in) {
		// Null arguments fail here, at creation, rather than on first element access.
		if (converter == null || in == null) {
			throw new NullPointerException();
		}
		// Returns a read-only view, not a copy. Each get converts again, and later changes to the
		// input list show through.
		return new AbstractList<F>() {
			@Override
			public F get(final int index) {
				return converter.convert(in.get(index));
			}

			@Override
			public int size() {
				return in.size();
			}
		};
	}
}
