package art.library.utils.synchro;

/**
 * Read/write lock with a signal.
 * <p>
 * Many readers or one writer hold the lock at a time. The writer may lock again (the lock counts its
 * holds), and read while it writes. A write lock may be released by another thread than the one that
 * took it (a task started under the lock releases it when it ends).
 * <p>
 * signal() wakes a thread waiting in esperar(); a signal given while nobody waits is kept for the next
 * esperar().
 */
public class Mutex
{
    private int readers = 0;

    private Thread writer = null;

    private int writeHolds = 0;

    private boolean signaled = false;

    private final Object signalLock = new Object();

    public Mutex()
    {
    }

    public synchronized void lockWrite()
    {
        Thread current = Thread.currentThread();
        boolean interrupted = false;
        while ((writeHolds > 0 && writer != current) || (writeHolds == 0 && readers > 0))
        {
            try
            {
                wait();
            }
            catch (InterruptedException e)
            {
                interrupted = true;
            }
        }
        writer = current;
        writeHolds++;
        if (interrupted) current.interrupt();
    }

    public synchronized void releaseWrite()
    {
        if (writeHolds == 0) return;
        writeHolds--;
        if (writeHolds == 0)
        {
            writer = null;
            notifyAll();
        }
    }

    public synchronized void lockRead()
    {
        Thread current = Thread.currentThread();
        boolean interrupted = false;
        while (writeHolds > 0 && writer != current)
        {
            try
            {
                wait();
            }
            catch (InterruptedException e)
            {
                interrupted = true;
            }
        }
        readers++;
        if (interrupted) current.interrupt();
    }

    public synchronized void releaseRead()
    {
        if (readers == 0) return;
        readers--;
        if (readers == 0) notifyAll();
    }

    public synchronized boolean isWriteLocked()
    {
        return writeHolds > 0;
    }

    public synchronized boolean isReadLocked()
    {
        return readers > 0;
    }

    /**
     * Wakes the thread waiting in esperar(), or the next one that calls it
     */
    public void signal()
    {
        synchronized (signalLock)
        {
            signaled = true;
            signalLock.notifyAll();
        }
    }

    /**
     * Waits for a signal
     */
    public void esperar() throws InterruptedException
    {
        synchronized (signalLock)
        {
            while (!signaled) signalLock.wait();
            signaled = false;
        }
    }

    /**
     * Waits for a signal at most the given milliseconds; true when it was signaled
     */
    public boolean esperar(long timeout) throws InterruptedException
    {
        long end = System.currentTimeMillis() + timeout;
        synchronized (signalLock)
        {
            while (!signaled)
            {
                long remaining = end - System.currentTimeMillis();
                if (remaining <= 0) return false;
                signalLock.wait(remaining);
            }
            signaled = false;
            return true;
        }
    }
}
