package com.bririren.app.xpos.printer;

/**
 * Writes to a printer through a daemon thread, so the register does not wait for the device.
 * write, flush and close are queued in order in a PrinterBuffer; the thread hands each one to the
 * daemonXxx hook of the subclass, which talks to the port.
 */
public abstract class PrinterWritter {

    private static final Object FLUSH = new Object();
    private static final Object CLOSE = new Object();
    private final PrinterBuffer buffer = new PrinterBuffer();
    private Thread daemon;
    private UnicodeTranslator translator = new UnicodeTranslatorInt();

    public void setUnicodeTranslator(UnicodeTranslator translator) {
        this.translator = translator;
    }

    public UnicodeTranslator getUnicodeTranslator() {
        return translator;
    }

    /**
     * Queues text; the hook of the subclass writes it (translated with getUnicodeTranslator).
     */
    public void write(String data) {
        start();
        buffer.putData(data);
    }

    public void write(byte[] data) {
        start();
        buffer.putData(data.clone());
    }

    public void flush() {
        start();
        buffer.putData(FLUSH);
    }

    /**
     * Queues the close; the daemon ends after it. Waits at most timeoutMillis for the queue to be
     * written.
     */
    public void close(long timeoutMillis) throws InterruptedException {
        start();
        buffer.putData(CLOSE);
        daemon.join(timeoutMillis);
    }

    private synchronized void start() {
        if (daemon != null) {
            return;
        }
        daemon = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    Object data = buffer.getData();
                    if (data == CLOSE) {
                        daemonClose();
                        return;
                    } else if (data == FLUSH) {
                        daemonFlush();
                    } else if (data instanceof String) {
                        daemonWrite((String) data);
                    } else {
                        daemonWrite((byte[]) data);
                    }
                }
            }
        }, getClass().getSimpleName());
        daemon.setDaemon(true);
        daemon.start();
    }

    protected abstract void daemonWrite(String data);

    protected abstract void daemonWrite(byte[] data);

    protected abstract void daemonFlush();

    protected abstract void daemonClose();
}
