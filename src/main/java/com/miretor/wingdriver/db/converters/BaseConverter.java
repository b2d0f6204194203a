/*
 * requery converter: the subclass's getTypeClass gives the mapped type. Values are written as JSON
 * text with the shared Gson and read back into that same class.
 */
package com.miretor.wingdriver.db.converters;

import app.core.common.data.json.GsonProvider;

import io.requery.Converter;

/**
 * Stores a nested object or list in one text column as JSON, written and read with the app's Gson.
 * Subclasses name the concrete class to read back through getTypeClass.
 */
public abstract class BaseConverter<T> implements Converter<T, String> {

    public abstract Class<? extends T> getTypeClass();

    @SuppressWarnings("unchecked")
    @Override
    public Class<T> getMappedType() {
        return (Class<T>) getTypeClass();
    }

    @Override
    public Class<String> getPersistedType() {
        return String.class;
    }

    @Override
    public Integer getPersistedSize() {
        // null declares no size limit for the text column.
        return null;
    }

    @Override
    public String convertToPersisted(T value) {
        // Null stays null in both directions, so an absent value is stored as SQL NULL, not the
        // text "null".
        return value == null ? null : GsonProvider.gson.toJson(value);
    }

    @Override
    public T convertToMapped(Class<? extends T> type, String value) {
        // The type passed in is ignored; the subclass's getTypeClass alone decides what class Gson
        // builds.
        return value == null ? null : GsonProvider.gson.fromJson(value, getTypeClass());
    }
}
