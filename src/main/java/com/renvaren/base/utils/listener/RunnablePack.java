/*
 * Runs the subclass's work() as a Runnable and catches any Throwable, printing its stack trace so
 * the exception does not propagate out of run().
 */
package com.renvaren.base.utils.listener;

public abstract class RunnablePack implements Runnable {

    abstract public void work();

    @Override
    public void run() {
        try {
            work();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
