// Stand-in for the decoder of A_DetailScreen's hidden texts: it decodes nothing and always
// throws GeneralSecurityException, which A_DetailScreen already handles.
package com.ixsaro.ramazan;

import java.security.GeneralSecurityException;

public class AESCrypt {

    public static String decrypt(String password, String base64EncodedCipherText) throws GeneralSecurityException {
        throw new GeneralSecurityException("no decoder here");
    }
}
