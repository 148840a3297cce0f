package text;

/**
 * Text tests used to build the alphabetical index and to order names: a name that starts with a
 * Latin letter gets its own index letter and sorts before every other name.
 */
public final class TextChecks {
    private TextChecks() {
    }

    public static boolean isIndexable(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        char first = text.charAt(0);
        return (first >= 'A' && first <= 'Z') || (first >= 'a' && first <= 'z');
    }

    public static boolean sortsFirst(String text) {
        return isIndexable(text);
    }
}
