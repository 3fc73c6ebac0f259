/*
 * XORs each UTF-8 byte of the input with every key byte in turn, so each byte ends up XORed with
 * one combined value. It then builds a String from the resulting bytes using the platform default
 * charset.
 */
package slim.women.fitness.workout.ads;

import java.nio.charset.Charset;

public class XorCodec {
    private static final Charset charset = Charset.forName("UTF-8");
    private static byte[] key = "MXZPKL".getBytes(charset);

    public static String xorEncode(String source) {
        byte[] bytes = source.getBytes(charset);
        for (int i = 0, len = bytes.length; i < len; i++) {
            for (byte k : key) {
                bytes[i] = (byte) (bytes[i] ^ k);
            }
        }

        return new String(bytes);
    }
}
