/*
 * Declares private-key decoding and public-key signature verification, both over strings.
 */
package com.rentedex.datamagic.engine.service;

public interface DecryptService {

    String decode(String encodeContent, String privateKey);

    boolean verifySignature(String content, String signature, String publicKey);
}
