/*
 * Signs UTF-8 text with SHA1withRSA using a Base64-encoded PKCS#8 private key and returns the
 * signature in Base64. Any failure, including a key that will not decode or parse, prints a stack
 * trace and returns null.
 */
package com.ZalnoVan.util2;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public final class RsaSigner
{
  public static String sign(String content, String privateKey)
  {
    try
    {
      PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64Codec.decode(privateKey)));
      Signature signature = Signature.getInstance("SHA1WithRSA");
      signature.initSign(key);
      signature.update(content.getBytes("UTF-8"));
      return Base64Codec.encode(signature.sign());
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    return null;
  }
}
