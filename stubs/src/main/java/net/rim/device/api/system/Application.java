/*
 * Stand-in for the handheld's Application: the running app, its process id and its event queue.
 * The constructor makes the new app the running one; enterEventDispatcher() runs the queue on the
 * calling thread, which is then the event thread.
 */
package net.rim.device.api.system;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

public abstract class Application {
	private static Application running;

	private final BlockingQueue<Runnable> events = new LinkedBlockingQueue<>();
	private final Timer timer = new Timer("delayed events", true);
	private final int processId = ApplicationManager.newProcessId();
	final ApplicationDescriptor descriptor = new ApplicationDescriptor(getClass().getName(), CodeModuleManager.APP_MODULE, null);
	private volatile Thread eventThread;

	protected Application() {
		running = this;
	}

	public static Application getApplication() {
		return running;
	}

	public int getProcessId() {
		return processId;
	}

	public boolean isEventThread() {
		return Thread.currentThread() == eventThread;
	}

	public void invokeLater(Runnable runnable) {
		events.add(runnable);
	}

	/** Queues the runnable after time ms, and every time ms after that when repeat is set. */
	public void invokeLater(Runnable runnable, long time, boolean repeat) {
		TimerTask task = new TimerTask() {
			public void run() {
				events.add(runnable);
			}
		};
		if (repeat) timer.schedule(task, time, time);
		else timer.schedule(task, time);
	}

	public void enterEventDispatcher() {
		eventThread = Thread.currentThread();
		dispatchWhile(() -> true);
	}

	/** Runs queued events on the calling thread while the condition holds; modal screens use it. */
	public void dispatchWhile(BooleanSupplier condition) {
		try {
			while (condition.getAsBoolean()) events.take().run();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
