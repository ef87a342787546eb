/*
 * Stand-in for the company MQ client (another product): producer settings. The mode chooses
 * ActiveMQ's asynchronous send; the other two settings have no ActiveMQ counterpart and are kept
 * only as given.
 */
package com.calvatro.mq.producer;

public class ProducerConfig {

    private SendMode mode;

    private int hessianCompressionThreshold;

    private int threadPoolSize;

    public SendMode getMode() {
        return mode;
    }

    public void setMode(SendMode mode) {
        this.mode = mode;
    }

    public void setHessianCompressionThreshold(int hessianCompressionThreshold) {
        this.hessianCompressionThreshold = hessianCompressionThreshold;
    }

    public void setThreadPoolSize(int threadPoolSize) {
        this.threadPoolSize = threadPoolSize;
    }
}
