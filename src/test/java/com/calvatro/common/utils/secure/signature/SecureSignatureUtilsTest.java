/*
 * Checks the HMAC signature helper against a fixed known-answer vector.
 */
package com.calvatro.common.utils.secure.signature;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SecureSignatureUtilsTest {

    /**
     * RFC 4231 test case 2, whose hex digest is
     * 5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843.
     */
    @Test
    public void signsTheRfc4231Vector() {
        // signatureStr takes the message first and the key second.
        assertEquals("W9zBRr9gdU5qBCQmCJV1x1oAPwidJzmDnexYuWTsOEM=",
                SecureSignatureUtils.signatureStr("what do ya want for nothing?", "Jefe"));
    }
}
