/*
 * Turns objects into Base64 text of their Java serialization so they fit in a string preference. A
 * failure in either direction yields the empty value rather than an exception.
 */
package com.obvetor.scut.common.util.helper.android.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Turns a Serializable object into a String that preferences can hold, and back.
 */
public class ObjectSerializer {

	public static String serialize(Serializable obj) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(obj);
			out.close();
			// NO_WRAP keeps the text on one line and must match the flag used when decoding.
			return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			// This empty result reads back as null in deserialize.
			return "";
		}
	}

	/**
	 * Nothing saved (the "" default) gives null.
	 */
	public static Object deserialize(String str) {
		if (str == null || str.length() == 0) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(
					str, Base64.NO_WRAP)));
			return in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
