/*
 * Signs a string with HMAC-SHA256 under a string key and returns the Base64 signature, using a new
 * signer for each call.
 */
package com.calvatro.common.utils.secure.signature;

public class SecureSignatureUtils {

	public static String signatureStr(String content,String key){
		SingatureHAMCSHA256 signature = new SingatureHAMCSHA256(key.getBytes());
		return signature.signatureStr(content);
	}
	
}
