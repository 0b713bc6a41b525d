/*
 * Adapts the external Encryptor to the parameter-processor interface: URLs and single values go
 * through encrypt, and header maps go through encryptParams.
 */
package com.fenvenex.shadow.impl;

import com.coke.Encryptor;
import com.fenvenex.shadow.base.ParamProcessor;

import java.util.Map;

public class EncryptorImpl implements ParamProcessor {

    @Override
    public String processUrl(String url) {
        return encryptValue(url);
    }

    @Override
    public Map<String, String> processHeaders(Map<String, String> headers) {
        return Encryptor.encryptParams(headers);
    }

    /**
     * Static, so callers can encrypt a single value without an instance.
     */
    public static String encryptValue(String value) {
        return Encryptor.encrypt(value);
    }
}
