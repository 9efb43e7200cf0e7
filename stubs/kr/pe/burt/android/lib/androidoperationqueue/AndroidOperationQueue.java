// Stand-in for AndroidOperationQueue (kr.pe.burt.android.lib.androidoperationqueue), which Maven Central does not serve: only the members this app calls.
package kr.pe.burt.android.lib.androidoperationqueue;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs its operations one after another on a background thread, in the order added. Operations
 * wait while the queue is stopped; start() runs them.
 */
public class AndroidOperationQueue {
    private static final ExecutorService THREADS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "AndroidOperationQueue");
        t.setDaemon(true);
        return t;
    });

    private final String name;
    private final ArrayDeque<Operation> pending = new ArrayDeque<>();
    private final Bundle args = new Bundle();
    private boolean running;
    private boolean draining;

    public AndroidOperationQueue(String name) {
        this.name = name;
    }

    public synchronized void addOperation(Operation operation) {
        pending.add(operation);
        drain();
    }

    public synchronized void start() {
        running = true;
        drain();
    }

    public synchronized void stop() {
        running = false;
    }

    private void drain() {
        if (!running || draining || pending.isEmpty()) return;
        draining = true;
        THREADS.execute(() -> {
            while (true) {
                Operation next;
                synchronized (this) {
                    next = running ? pending.poll() : null;
                    if (next == null) {
                        draining = false;
                        return;
                    }
                }
                try {
                    next.run(this, args);
                } catch (RuntimeException e) {
                    Log.e(name, "Operation failed", e);
                }
            }
        });
    }
}
