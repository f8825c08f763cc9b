// Stand-in for the old Decoder.BASE64Decoder class (not served here): hands on to java.util.Base64.
package Decoder;

import java.util.Base64;

public class BASE64Decoder {

    public byte[] decodeBuffer(String text) {
        return Base64.getMimeDecoder().decode(text);
    }
}
