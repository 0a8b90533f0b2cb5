/*
 * A Hashtable that also records keys in first-insertion order in keyList, kept in step by put and
 * remove.
 */
package com.zalnera.download.extend;

import java.util.ArrayList;
import java.util.Hashtable;

public class SortedHashTable<K, V> extends Hashtable<K, V>
{
    private static final long serialVersionUID = -6913508895324195157L;

    // Keys in the order they were put
    private ArrayList<K> keyList = new ArrayList<K>();

    /**
     * Returns the live list, not a copy, so changes made by the caller alter the recorded order.
     */
    public ArrayList<K> getKeys()
    {
        return keyList;
    }

    @Override
    public synchronized V put(K key, V value)
    {
        // A null value is ignored and null is returned where Hashtable itself would throw. Putting
        // an existing key again keeps its first position.
        if (value != null)
        {
            if (keyList != null && !keyList.contains(key))
            {
                keyList.add(key);
            }
            return super.put(key, value);
        }
        return null;
    }

    @Override
    public synchronized V remove(Object key)
    {
        if (keyList != null)
        {
            int i = 0;
            for (K temp : keyList)
            {
                if (temp != null && temp.equals(key))
                {
                    // Breaking right after the removal stops the for-each from continuing over a
                    // modified list, which would throw ConcurrentModificationException.
                    keyList.remove(i);
                    break;
                }
                i++;
            }
        }
        return super.remove(key);
    }
}
