// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.config.FlowLog;

import java.util.concurrent.LinkedBlockingQueue;

/** A thread that runs the queued transactions in order; a failing one is logged and dropped. */
public class DefaultTransactionQueue extends Thread implements ITransactionQueue {
    private final LinkedBlockingQueue<Transaction> queue = new LinkedBlockingQueue<>();
    private volatile boolean quit;

    public DefaultTransactionQueue(String name) {
        super(name);
        setDaemon(true);
    }

    @Override
    public void run() {
        while (!quit) {
            Transaction transaction;
            try {
                transaction = queue.take();
            } catch (InterruptedException e) {
                continue;
            }
            try {
                transaction.executeSync();
            } catch (RuntimeException e) {
                FlowLog.log(FlowLog.Level.E, "transaction failed", e);
            }
        }
    }

    @Override
    public void add(Transaction transaction) {
        queue.add(transaction);
    }

    @Override
    public synchronized void startIfNotAlive() {
        if (!isAlive() && !quit) start();
    }

    @Override
    public void quit() {
        quit = true;
        interrupt();
    }
}
