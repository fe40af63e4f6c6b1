/*
 * Builds strings by drawing each character on its own from 62 letters and digits, using one
 * SecureRandom per instance.
 */
package com.zalvelin.uu2me.activity;

import java.security.SecureRandom;

/**
 * Random letters and digits, e.g. the password of a device account (WelcomeActivity and
 * AccountNumberActivity register with random.nextString(8)).
 */
public class RandomString {

	private static final char[] symbols = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	private final SecureRandom random = new SecureRandom();

	public String nextString(int length) {
		// A length of 0 gives "", and a negative length makes this array allocation throw
		// NegativeArraySizeException.
		char[] buf = new char[length];
		for (int i = 0; i < length; i++) {
			buf[i] = symbols[random.nextInt(symbols.length)];
		}
		return new String(buf);
	}
}
