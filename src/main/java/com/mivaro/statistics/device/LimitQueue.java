/*
 * Keeps a bounded FIFO of at most maxSize elements, evicting the oldest entry when a new one
 * arrives at capacity. Lookups use equals() and return the stored instance.
 */
package com.mivaro.statistics.device;

import com.mivaro.statistics.tools.Logger2;

import java.util.LinkedList;

/**
 * 容量有限的队列, 超出容量时移除最早加入的元素
 */
public final class LimitQueue<E> {

    private LinkedList<E> queue = new LinkedList<E>();
    /**
     * The capacity is fixed at 50. No constructor or setter changes it.
     */
    private int maxSize = 50;

    public LimitQueue() {
    }

    private synchronized E getElementAt(int index) {
        E result = null;

        try {
            Logger2.debug("LimitQueue's getPosition:" + index + " queue.size:" + queue.size());
            // A negative index, such as the -1 that indexOf gives for a missing element, returns
            // null without touching the list.
            if (index >= 0) {
                result = queue.get(index);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    public final int size() {
        return queue.size();
    }

    /**
     * Summary.队列最大容纳50个数据(新增一个,先进先出)
     */
    public final synchronized void add(E lq) {
        // Example: with 50 elements held, adding a 51st first polls the head, so the size stays
        // 50.
        if (queue.size() >= maxSize) {
            queue.poll();
        }
        queue.offer(lq);
    }

    /**
     * Summary.获取队列中与指定元素相等的数据
     */
    public final E getElement(E e) {
        // indexOf compares by equals(), so the caller can pass an equal probe and get back the
        // queued object.
        int position = queue.indexOf(e);
        return getElementAt(position);
    }

    /**
     * Summary.删除指定元素
     */
    public final synchronized boolean remove(E e) {
        boolean isSuccess = true;
        try {
            isSuccess = queue.remove(e);
        } catch (Exception ex) {
            isSuccess = false;
            ex.printStackTrace();
        }

        return isSuccess;
    }

}
