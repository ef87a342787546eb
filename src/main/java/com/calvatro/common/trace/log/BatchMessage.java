package com.calvatro.common.trace.log;

import com.calvatro.monitor.util.MonitorConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Buffers the objects for one queue name until FrontLogSendUtil sends them. Safe for several
 * threads at once.
 */
public class BatchMessage {

    private final String queueName;

    /**
     * Objects put since the last flush; the flush resets it.
     */
    private final AtomicInteger messagecounts = new AtomicInteger();

    private final BizLogsQueue bizlogsqueue = new BizLogsQueue();

    public BatchMessage(String queueName) {
        this.queueName = queueName;
    }

    public String getQueueName() {
        return queueName;
    }

    public AtomicInteger getMessagecounts() {
        return messagecounts;
    }

    public BizLogsQueue getBizlogsqueue() {
        return bizlogsqueue;
    }

    /**
     * Buffers the object; true once for every MonitorConstants.autoSendSize objects put since the
     * last flush, when a full batch is waiting.
     */
    public boolean putAndSend(Object object) {
        bizlogsqueue.add(object);
        return messagecounts.incrementAndGet() % MonitorConstants.autoSendSize == 0;
    }

    public static class BizLogsQueue extends ConcurrentLinkedQueue<Object> {

        private static final long serialVersionUID = 4370213538452164331L;

        /**
         * Drains what is buffered, in chunks of at most MonitorConstants.autoSendSize.
         */
        public List<List<Object>> getSendLogs() {
            List<List<Object>> chunks = new ArrayList<List<Object>>();
            List<Object> chunk = new ArrayList<Object>();
            Object object;
            while ((object = poll()) != null) {
                chunk.add(object);
                if (chunk.size() >= MonitorConstants.autoSendSize) {
                    chunks.add(chunk);
                    chunk = new ArrayList<Object>();
                }
            }
            if (!chunk.isEmpty()) {
                chunks.add(chunk);
            }
            return chunks;
        }
    }
}
