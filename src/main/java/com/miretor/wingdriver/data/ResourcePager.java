package com.miretor.wingdriver.data;

import android.os.Bundle;

import com.miretor.wingdriver.data.client.NoSuchPageException;
import com.miretor.wingdriver.data.client.PageIterator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Data stream pager for a resource.
 */
public abstract class ResourcePager<E> {

    /**
     * Keyed by getId in insertion order. A resource that repeats across pages replaces the earlier
     * entry in place and counts only once toward size().
     */
    public final Map<Object, E> resources = new LinkedHashMap<>();

    public int page = 0;
    public int count = 0;
    public int total;
    public boolean hasMore;

    /**
     * Clear all resources and restart paging from the first page.
     *
     * @return this pager
     */
    public ResourcePager<E> clear() {
        page = 0;
        count = 0;
        total = 0;
        resources.clear();
        hasMore = true;
        return this;
    }

    /**
     * Get next page of data
     *
     * @return true if there is a next page, false otherwise
     */
    public boolean next(Bundle args) throws Exception {
        // Pages are 0-based, so the first call after clear() asks for page 0.
        PageIterator<E> iterator = createIterator(page, args);
        if (iterator == null)
            throw new IOException("Network not available");
        // The page number advances before the items are read, so a page that fails is not
        // requested again on the next call.
        page++;
        total = iterator.getTotal();
        try {
            for (E resource : iterator.getItems()) {
                Object key = getId(resource);
                resources.put(key, resource);
            }
        } catch (NoSuchPageException e) {
            hasMore = false;
            throw (Exception) e.getCause();
        }
        // Compares the server total with the distinct resources loaded. For example, a total of 25
        // with 20 loaded gives true.
        hasMore = total > size();
        return hasMore;
    }

    /**
     * Hook for subclasses; returns the resource unchanged by default.
     *
     * @return resource
     */
    public E register(E resource) {
        return resource;
    }

    public abstract Object getId(E resource);

    public abstract PageIterator<E> createIterator(int page, Bundle args)
            throws Exception;

    /**
     * @return copy of the loaded resources as a list
     */
    public List<E> getResources() {
        return new ArrayList<>(resources.values());
    }

    /**
     * @return Number of loaded resources
     */
    @SuppressWarnings("unused")
    public int size() {
        return resources.size();
    }

    /**
     * @return Expected resource count
     */

    @SuppressWarnings("unused")
    public int getTotal() {
        return total;
    }

    /**
     * @return true if has more resources, false otherwise
     */
    public boolean hasMore() {
        return hasMore;
    }

    /**
     * Reset pager to initial criteria and status.
     *
     * @return this pager
     */
    public ResourcePager<E> reset() {
        return clear();
    }
}
