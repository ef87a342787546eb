/*
 * Computes an HMAC-SHA256 over a string's bytes and returns it Base64-encoded. The constructor
 * runs init, which gets the Mac and keys it. signatureStr then reuses that keyed Mac for each
 * message. Key and algorithm errors are logged, not thrown to the caller.
 */
package com.calvatro.common.utils.secure.signature;

import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.exception.AbstractGenericException;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * HMAC-SHA256 签名，结果以 Base64 编码
 */
public class SingatureHAMCSHA256 {

    private Mac sha256_HMAC;

    private SecretKeySpec secret_key = null;

    private final String HASH_ALGORITHM = "HmacSHA256";

    public SingatureHAMCSHA256(byte[] keyBytes) {
        init(keyBytes);
    }

    /**
     * Calling it again rekeys the instance, because it replaces both the Mac and the key spec.
     */
    public void init(byte[] keyBytes) {
        try {
            this.sha256_HMAC = Mac.getInstance(this.HASH_ALGORITHM);
            this.secret_key = new SecretKeySpec(keyBytes, this.HASH_ALGORITHM);
            // A Mac must be initialised with its key before doFinal can be used.
            this.sha256_HMAC.init(secret_key);
        } catch (InvalidKeyException e) {
            LogUtils.getLogger(getClass()).error(AbstractGenericException.getFullStaceTrace(e));
        } catch (NoSuchAlgorithmException e) {
            LogUtils.getLogger(getClass()).error(AbstractGenericException.getFullStaceTrace(e));
        }
    }

    public String signatureStr(String strContent) {
        // doFinal returns the 32-byte digest and resets the Mac, so successive calls sign
        // independently. Base64 turns the 32 bytes into 44 characters.
        return Base64.encodeBase64String(this.sha256_HMAC.doFinal(strContent.getBytes()));
    }

    /**
     * Demo that prints the signature of a sample message under a sample key.
     */
    public static void main(String[] args) {

        try {
            String secret = "secret";
            String message = "Message";
            SingatureHAMCSHA256 signature = new SingatureHAMCSHA256(secret.getBytes());
            System.out.println(signature.signatureStr(message));

        } catch (Exception ex) {
            System.out.println("Error");
        }
    }
}
