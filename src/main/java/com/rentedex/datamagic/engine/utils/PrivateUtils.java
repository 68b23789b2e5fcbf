package com.rentedex.datamagic.engine.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;

public class PrivateUtils {
	private static final Random RANDOM = new Random();

	private PrivateUtils(){

	}

	/**
	 * 32 lower-case hex digits of the MD5 of the UTF-8 text; the digest becomes part of class,
	 * method and field names.
	 */
	public static String generateMD5(String text){
		try{
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for(byte b : digest){
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		}catch(NoSuchAlgorithmException e){
			throw new IllegalStateException(e);
		}
	}

	public static String toUpperInitial(String name){
		return StringUtils.capitalize(name);
	}

	/**
	 * A number from 0 up to, not including, bound.
	 */
	public static int randomInt(int bound){
		return RANDOM.nextInt(bound);
	}
}
