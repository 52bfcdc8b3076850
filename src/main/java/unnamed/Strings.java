/*
 * Builds a String by reading the data bytes as UTF-8, so the result depends only on data.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the code's hidden-string helper, whose decoding is not part of these sources.
 * It decodes nothing: it gives the first bytes back as they stand, so the empty calls get "".
 */
public final class Strings {
    private Strings() {
    }

    public static String text(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
