package com.mathworks.xwidgets;

import java.awt.Toolkit;

import javax.swing.SwingUtilities;

public class EventQueueMonitor
	{
	private static EventQueueMonitor fThis = null;
	private CustomEventQueue fQueue = new CustomEventQueue();
	private static SlowEventQueue sSlowQueue;

	private EventQueueMonitor()
		{
		}

    static int sMouseEventPause = 20;
	public static void setMouseEventPauseTime(int i)
		{
		sMouseEventPause = i;
		}
	public static void setSlowEventQueue(boolean isEnabled)
		{
		// Enabling with an existing queue only sets its flag again and never pushes it twice;
		// disabling before any queue exists does nothing.
		if (isEnabled)
			if (sSlowQueue != null)
				sSlowQueue.enable = true;
			else
				EventQueueMonitor.initiateSlowQueue();
		else
			if (sSlowQueue != null)
				sSlowQueue.enable = false;
		}

	private static void initiateSlowQueue()
		{
		try
			{
			// The queue is created and pushed on the event dispatch thread, and this call blocks
			// until that is done. Exceptions are dropped.
			SwingUtilities.invokeAndWait(new Runnable()
				{
				public void run()
					{
					if (sSlowQueue == null)
						sSlowQueue = new SlowEventQueue();
					Toolkit.getDefaultToolkit().getSystemEventQueue().push(sSlowQueue);
					}
				});
			}
		catch (Exception e)
			{
			}
		}

	/**
	 * Returns the singleton instance of the EventQueueMonitor.
	 * The queue is returned automatically started.
	 */
	public static EventQueueMonitor getInstance()
		{
		// The instance is built and its queue pushed on the event dispatch thread. If
		// invokeAndWait throws, the exception is dropped and null can be returned.
		if (fThis == null)
			{
			try
				{
				SwingUtilities.invokeAndWait(new Runnable()
					{
					public void run()
						{
						fThis = new EventQueueMonitor();
						fThis.start();
						}
					});
				}
			catch (Exception e)
				{
				}
			}
		return fThis;
		}

	/**
	 * Called by the static method getInstance
	 */
	private void start()
		{
		if (fQueue != null)
			{
			// Pushed first so events are routed through fQueue before it starts.
			Toolkit.getDefaultToolkit().getSystemEventQueue().push(fQueue);
			fQueue.start();
			}
		}

	/**
	 * Stops the eventqueue.
	 */
	public void stop()
		{
		fQueue.stop();
		}

	public Object[] popFocusEventData()
		{
		if (fQueue != null)
			return fQueue.popFocusEventData();
		return null;
		}

	/**
	 * Returns the total number events that has passed through
	 * the monitor since it was started.
	 */
	public long getTotalEventCount()
		{
		return fQueue.getTotalEventCount();
		}

	/**
	 * Stops the eventqueue.
	 */
	public void finalize()
		{
		fQueue.stop();
		}
	}
