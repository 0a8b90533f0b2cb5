// Stand-in for RxBus: a post/subscribe bus. Registered objects' @Subscribe methods receive every
// event posted without a tag whose type they accept, on the main thread. Events posted with a tag
// reach no one, as no subscriber here names a tag.
package com.hwangjr.rxbus;

import android.os.Handler;
import android.os.Looper;

import com.hwangjr.rxbus.annotation.Subscribe;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    private final List<Object[]> subscribers = new ArrayList<Object[]>(); // {target, method}
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RxBus get() {
        return INSTANCE;
    }

    public synchronized void register(Object target) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class) && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    subscribers.add(new Object[]{target, m});
                }
            }
        }
    }

    public synchronized void unregister(Object target) {
        for (int i = subscribers.size() - 1; i >= 0; i--) {
            if (subscribers.get(i)[0] == target) {
                subscribers.remove(i);
            }
        }
    }

    public void post(final Object event) {
        // On the main thread this stub calls each subscriber before post returns. RxBus instead
        // delivers main-thread events through an RxJava scheduler.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    post(event);
                }
            });
            return;
        }
        List<Object[]> copy;
        synchronized (this) {
            copy = new ArrayList<Object[]>(subscribers);
        }
        for (Object[] s : copy) {
            Method m = (Method) s[1];
            if (m.getParameterTypes()[0].isInstance(event)) {
                try {
                    m.invoke(s[0], event);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    public void post(String tag, Object event) {
    }
}
