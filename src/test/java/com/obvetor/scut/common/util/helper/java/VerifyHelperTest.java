/*
 * Checks VerifyHelper's mobile-number, digits, emptiness and length rules by example.
 */
package com.obvetor.scut.common.util.helper.java;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VerifyHelperTest {

	@Test
	public void mobileNumbersByPrefixAndLength() {
		assertTrue(VerifyHelper.isMobileNumber("15912345678"));
		// A 129 prefix fails, as does a 159 number of ten digits.
		assertFalse(VerifyHelper.isMobileNumber("12912345678"));
		assertFalse(VerifyHelper.isMobileNumber("1591234567"));
		assertTrue(VerifyHelper.isChinaTelcomMobileNumber("17712345678"));
		assertFalse(VerifyHelper.isChinaTelcomMobileNumber("13812345678"));
	}

	@Test
	public void digitsEmptinessAndLength() {
		assertTrue(VerifyHelper.VerifyPhone("0123"));
		assertFalse(VerifyHelper.VerifyPhone("12a"));
		assertFalse(VerifyHelper.VerifyPhone(""));
		assertTrue(VerifyHelper.VerifyisEmpty(null));
		assertTrue(VerifyHelper.VerifyisEmpty(""));
		// A single space is not empty, since no trimming is done.
		assertFalse(VerifyHelper.VerifyisEmpty(" "));
		assertTrue(VerifyHelper.VerifyLength("123", 11));
		// Three characters pass a limit of 11, but exactly eleven fail it.
		assertFalse(VerifyHelper.VerifyLength("12345678901", 11));
	}
}
