/*
 * Stand-in for the company MQ client (another product): how a producer sends.
 */
package com.calvatro.mq.producer;

public enum SendMode {
    ASYNC_MODE
}
