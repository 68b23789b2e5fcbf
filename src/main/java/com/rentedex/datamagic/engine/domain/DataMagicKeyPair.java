package com.rentedex.datamagic.engine.domain;

/**
 * 密钥对，只作为类型使用
 */
public class DataMagicKeyPair {

}
