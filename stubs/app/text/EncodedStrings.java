// Stand-in: the app's hidden strings are not held in this repository, and none is decoded here.
package app.text;

public final class EncodedStrings {

    private EncodedStrings() {
    }

    /** Every hidden text reads as an empty string. */
    public static String lookup(long id) {
        return "";
    }
}
