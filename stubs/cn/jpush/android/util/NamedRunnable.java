// Stand-in for the JPush SDK's NamedRunnable: a task whose worker thread carries threadName
// while run2 runs.
package cn.jpush.android.util;

public abstract class NamedRunnable implements Runnable {
    protected String threadName;

    @Override
    public void run() {
        Thread thread = Thread.currentThread();
        String oldName = thread.getName();
        if (threadName != null) {
            thread.setName(threadName);
        }
        try {
            run2();
        } finally {
            thread.setName(oldName);
        }
    }

    public void run2() {
    }
}
