/*
 * Stand-in for the company MQ client (another product): a named topic, sent to through ActiveMQ.
 */
package com.calvatro.mq.common.message;

public class Destination {

    private final String name;

    private Destination(String name) {
        this.name = name;
    }

    public static Destination topic(String name) {
        return new Destination(name);
    }

    public String getName() {
        return name;
    }
}
