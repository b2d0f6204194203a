/*
 * Stores a list of longs in a single string column as comma-separated decimal numbers and reads it
 * back into a new ArrayList.
 */
package com.miretor.wingdriver.db.converters;

import io.requery.Converter;

import java.util.ArrayList;

public class LongListConverter implements Converter<ArrayList<Long>, String> {

    @SuppressWarnings("unchecked")
    @Override
    public Class<ArrayList<Long>> getMappedType() {
        // A class literal cannot carry a type argument, so the raw ArrayList class is cast.
        return (Class) ArrayList.class;
    }

    @Override
    public Class<String> getPersistedType() {
        return String.class;
    }

    @Override
    public Integer getPersistedSize() {
        // Returning null sets no size limit on the column.
        return null;
    }

    @Override
    public ArrayList<Long> convertToMapped(Class<? extends ArrayList<Long>> type, String persistedList) {
        ArrayList<Long> longs = new ArrayList<>();

        if (persistedList != null) {
            // An empty string splits into one empty segment, which the length check skips, so ""
            // becomes an empty list; "1,,3" becomes [1, 3].
            String args[] = persistedList.split(",");

            for (String arg : args) {
                if (arg.length() > 0) {
                    // Trimming happens after the length check, so a segment holding only spaces
                    // reaches parseLong as "" and throws NumberFormatException.
                    longs.add(Long.parseLong(arg.trim()));
                }
            }
        }

        return longs;
    }

    @Override
    public String convertToPersisted(ArrayList<Long> longs) {
        if (longs == null) {
            // A null list is stored as "", which reads back as an empty list, not null.
            return "";
        }

        StringBuilder builder = new StringBuilder();

        int i = 0;

        for (Long l : longs) {
            if (i > 0) {
                // Separators go only between items: [1, 2, 3] becomes "1,2,3".
                builder.append(",");
            }

            builder.append(l);

            i++;
        }

        return builder.toString();
    }
}
