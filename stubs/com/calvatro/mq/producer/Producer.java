/*
 * Stand-in for the company MQ client (another product): a producer bound to one destination.
 */
package com.calvatro.mq.producer;

public interface Producer {

    void sendMessage(Object message) throws Exception;

    void close() throws Exception;
}
