/*
 * Turns any object into text and copies character streams. toTextOrDefault is the hub: streams and
 * readers are read fully by copyLarge in 4096-char chunks. Arrays and collections are joined with
 * ", " by join, which turns each element into text through toText again, and other values use
 * toString. Read failures become RuntimeExceptions. Null yields the default, which toText sets to
 * "".
 */
package app.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public class StringStreamUtils {
    public static final int DEFAULT_BUFFER_SIZE = 1024 * 4;


    /**
     * Uppercases only the first character, so "hello" gives "Hello"; null and "" both return "".
     */
    public static String capitalize(String text) {
        String value = toText(text);
        if (value.length() >= 2) {
            value = value.substring(0, 1).toUpperCase() + value.substring(1);
        } else if (value.length() >= 1) {
            value = value.toUpperCase();
        }

        return value;
    }

    /**
     * Returns the number of chars copied, or -1 once it passes Integer.MAX_VALUE; the copy
     * finishes either way.
     */
    public static int copyCapped(Reader input, Writer output) {
        long count = copyLarge(input, output);
        return (count > Integer.MAX_VALUE) ? -1 : (int) count;
    }

    /**
     * Writes exactly the n chars each read filled until end of stream, counting in a long. Neither
     * stream is closed.
     */
    public static long copyLarge(Reader input, Writer output) throws RuntimeException {
        try {
            char[] buffer = new char[DEFAULT_BUFFER_SIZE];
            long count = 0;
            int n = 0;
            while (-1 != (n = input.read(buffer))) {
                output.write(buffer, 0, n);
                count += n;
            }
            return count;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * The first element is always written, even when blank; later ones are added with the
     * delimiter only when not blank, so "a", " ", "b" with "," gives "a,b".
     */
    public static <T> String join(String delimiter, Collection<T> collection) {
        if (collection != null && !collection.isEmpty()) {
            Iterator<T> it = collection.iterator();
            StringBuilder result = new StringBuilder(toText(it.next()));

            while (it.hasNext()) {
                T item = it.next();
                if (isNotBlank(item)) {
                    result.append(delimiter).append(toText(item));
                }
            }

            return result.toString();
        } else {
            return "";
        }
    }

    public static <T> String joinArray(String delimiter, T... collection) {
        return StringStreamUtils.join(delimiter, Arrays.asList(collection));
    }

    /**
     * Converts first, so null, a blank string or an empty collection all count as blank.
     */
    public static boolean isNotBlank(Object data) {
        return toText(data).trim().length() != 0;
    }

    public static String readStreamToString(InputStream input) {
        StringWriter sw = new StringWriter();
        // InputStreamReader is given no charset here, so it decodes with the platform default.
        copyCapped(
                new InputStreamReader(input),
                sw);

        return sw.toString();
    }


    public static String readerToString(Reader reader) {
        StringWriter sw = new StringWriter();
        copyCapped(reader, sw);
        return sw.toString();
    }

    public static String toText(Object data) {
        return toTextOrDefault(data, "");
    }

    public static String toTextOrDefault(Object data, String defaultValue) {
        String result = defaultValue;

        if (data != null) {
            if (data instanceof InputStream) {
                result = readStreamToString((InputStream) data);
            } else if (data instanceof Reader) {
                result = readerToString((Reader) data);
            } else if (data instanceof Object[]) {
                result = joinArray(", ", (Object[]) data);
            } else if (data instanceof Collection) {
                result = join(", ", (Collection) data);
            } else {
                result = data.toString();
            }
        }

        return result;
    }

}
