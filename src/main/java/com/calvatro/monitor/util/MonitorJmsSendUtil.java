/*
 * Singleton holder for monitor message sending whose methods do no work. The send and init calls
 * return without side effects, and the task factories return Runnables whose run bodies are empty.
 * JumperMessageSender.send always returns true. The only instance is created eagerly and handed
 * out by getInstance.
 */
package com.calvatro.monitor.util;

public class MonitorJmsSendUtil
{
	/**
	 * Created once during class initialisation, so every getInstance call returns this same
	 * object.
	 */
	private final static MonitorJmsSendUtil INSTANCE = new MonitorJmsSendUtil();

	/**
	 * Private, so getInstance is the only way to get an instance from outside this class.
	 */
	private MonitorJmsSendUtil()
	{

	}

	public static void destroy()
	{

	}

	private static Runnable getDestroyTask()
	{
		return new Runnable()
		{
			@Override
			public void run() {

			}
		};
	}

	private static Runnable getScheduleBizLogTask()
	{

		return new Runnable()
		{
			@Override
			public void run() {

			}
		};
	}


	/**
	 * @param batchMessage
	 */
	private static Runnable getSendTask(final Object batchMessage)
	{

		return new Runnable()
		{
			@Override
			public void run() {

			}
		};
	}

	/**
	 *
	 * @param batchMessage
	 */
    private static void asyncSendMessage(final Object batchMessage)
	{

	}

	/**
	 * 发送logBean到远程业务日志中心
	 * 
	 * @param object
	 * @param topic
	 *            topic名称,如 clientqueue,serverqueue
	 */

    public static void sendMessageAwait(final Object object,
			final String topic) {
		
	}

	/**
	 * 异步发送poolDefinedLog
	 * 
	 * @param poolDefinedLog
	 */
	public static void asyncSendPoolDefinedLog(final Object poolDefinedLog)
	{
	}

	/**
	 * 异步发送ClientBizLog
	 * 
	 * @param clientBizLog
	 */
	public static void asyncSendClientBizLog(final Object clientBizLog) {
	}

    public static void initZKLogFilter()
	{

	}

	/**
	 * 异步发送ServerBizLog
	 * 
	 * @param serverBizLog
	 */
	public static void asyncSendServerBizLog(final Object serverBizLog) {

	}

	public static MonitorJmsSendUtil getInstance()
	{
		return INSTANCE;
	}

	static class JumperMessageSender
	{
		/**
		 * Ignores both arguments and returns true for any input.
		 */
		public static boolean send(final Object object,
				final String topic)
		{
			return true;
		}

		/**
		 * Being static, it synchronizes on the JumperMessageSender class object.
		 */
		public static synchronized void destroy()
		{

		}
	}
}
