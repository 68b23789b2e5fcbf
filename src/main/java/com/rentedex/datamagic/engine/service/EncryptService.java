package com.rentedex.datamagic.engine.service;

import com.rentedex.datamagic.engine.domain.DataMagicKeyPair;

import java.util.List;

/**
 * Declares key-pair creation, string encoding with a private or public key, signing, and service
 * signing by services and business name.
 */
public interface EncryptService {

    DataMagicKeyPair generatorKeyPair();

    String encodeByPrivateKey(String content, String privateKey);

    String encodeByPublicKey(String content, String publicKey);

    String signByPrivateKey(String content, String privateKey);

    /**
     * The overload below adds a list of service names to include in the signing.
     */
    String singServices(String servicesName, String businessName);

    String singServices(String servicesName, String businessName, List<String> includeSignServiceName);

}
