/*
 * Thread-safe FIFO of fixed capacity. Every method locks the instance, and snapshot returns a copy
 * so callers can iterate without holding the lock.
 */
package com.mivaro.statistics.tools;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 定长队列：已满时加入新元素会移除最早的元素
 */
public final class BoundedQueue<T> {
    private final int capacity;
    private final LinkedList<T> queue = new LinkedList<T>();

    public BoundedQueue(int capacity) {
        this.capacity = capacity;
    }

    public final synchronized void offer(T element) {
        // With capacity 3 holding [a,b,c], offer(d) drops a and leaves [b,c,d]. A capacity of 0 or
        // less still keeps the newest element, because each offer is preceded by only one poll.
        if (queue.size() >= capacity) {
            queue.poll();
        }
        queue.offer(element);
    }

    public final synchronized boolean isEmpty() {
        return queue.isEmpty();
    }

    public final synchronized void clear() {
        queue.clear();
    }

    /**
     * 按加入顺序返回当前元素的拷贝
     */
    public final synchronized List<T> snapshot() {
        return new ArrayList<T>(queue);
    }
}
