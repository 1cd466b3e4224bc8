package crypto;

/**
 * The hidden-string decoder. It decodes nothing: each hidden string is handed back as it is.
 */
public final class UrlDecoder {
    public static String decode(String hidden) {
        // The argument comes back unchanged, so null in gives null out.
        return hidden;
    }
}
