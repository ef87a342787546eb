/*
 * Stand-in for the company MQ client (another product): hands on to ActiveMQ. Each producer is a
 * JMS producer on its topic that sends every object as an ObjectMessage, on the broker named by
 * the system property jms.brokerUrl, by default one inside this JVM.
 */
package com.calvatro.mq.producer.impl;

import com.calvatro.monitor.util.MonitorConstants;
import com.calvatro.mq.common.message.Destination;
import com.calvatro.mq.producer.Producer;
import com.calvatro.mq.producer.ProducerConfig;
import com.calvatro.mq.producer.SendMode;

import java.io.Serializable;

import javax.jms.Connection;
import javax.jms.MessageProducer;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;

public class ProducerFactoryImpl {

    private static final ProducerFactoryImpl INSTANCE = new ProducerFactoryImpl();

    public static ProducerFactoryImpl getInstance() {
        return INSTANCE;
    }

    public Producer createProducer(Destination destination, ProducerConfig config) throws Exception {
        ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory(
                System.getProperty(MonitorConstants.PROP_KEY_BROKER, "vm://localhost?broker.persistent=false"));
        factory.setUseAsyncSend(config.getMode() == SendMode.ASYNC_MODE);
        final Connection connection = factory.createConnection();
        connection.start();
        final Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
        final MessageProducer producer = session.createProducer(session.createTopic(destination.getName()));
        return new Producer() {

            @Override
            public synchronized void sendMessage(Object message) throws Exception {
                producer.send(session.createObjectMessage((Serializable) message));
            }

            @Override
            public void close() throws Exception {
                connection.close();
            }
        };
    }
}
