/*
 * Holds at most a fixed number of entries and drops the least recently accessed one when a put
 * goes over the limit.
 */
package com.google.gson;

import java.util.LinkedHashMap;
import java.util.Map;

final class z<K, V> extends LinkedHashMap<K, V>
        implements c<K, V>
{

    private static final long serialVersionUID = 1L;
    private final int a;

    public z(int maxSize)
    {
        // Passing true orders entries by access, so reads also protect an entry from eviction.
        super(maxSize, 0.7F, true);
        a = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> entry)
    {
        // For example, with maxSize 2, a third distinct put makes size 3 and evicts the eldest
        // entry.
        return size() > a;
    }

    @Override
    public synchronized void a(K key, V value)
    {
        put(key, value);
    }

    @Override
    public synchronized V a(K key)
    {
        return get(key);
    }
}
