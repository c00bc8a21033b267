package com.bririren.app.xpos.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Barcode scanner on a COM port. The port is read as a device file (for example /dev/ttyS0, or a
 * plain file or named pipe that stands in for it); each line (CR or LF ended) is one code and is
 * passed to the listeners on the event thread. The line settings are kept for the port set-up
 * that the operating system does.
 */
public class BarCodeScanner {

    private static final Log LOG = LogFactory.getLog(BarCodeScanner.class);
    private final List<BarCodeScannerListener> listeners = new CopyOnWriteArrayList<BarCodeScannerListener>();
    private String comPortName;
    private int baudRate;
    private int dataBits;
    private int stopBits;
    private int paritySchema;
    private int flowControl;
    private Thread readerThread;

    public void setComPortName(String comPortName) {
        this.comPortName = comPortName;
    }

    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
    }

    public void setDataBits(int dataBits) {
        this.dataBits = dataBits;
    }

    public void setStopBits(int stopBits) {
        this.stopBits = stopBits;
    }

    public void setParitySchema(int paritySchema) {
        this.paritySchema = paritySchema;
    }

    public void setFlowControl(int flowControl) {
        this.flowControl = flowControl;
    }

    public void registerBarCodeScannerListener(BarCodeScannerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterBarCodeScannerListener(BarCodeScannerListener listener) {
        listeners.remove(listener);
    }

    /**
     * Opens the port and starts reading in a daemon thread. Throws when the port cannot be
     * opened.
     */
    public void lauch() throws IOException {
        if (comPortName == null || comPortName.trim().length() == 0) {
            throw new IOException("no COM port name");
        }
        LOG.debug("open scanner " + comPortName + " " + baudRate + "," + dataBits + "," + stopBits + "," + paritySchema + "," + flowControl);
        final BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(comPortName.trim()), StandardCharsets.US_ASCII));
        readerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        final String code = line.trim();
                        if (code.length() != 0) {
                            fireBarCode(code);
                        }
                    }
                } catch (IOException ex) {
                    LOG.error("error reading scanner", ex);
                } finally {
                    try {
                        reader.close();
                    } catch (IOException ex) {
                        LOG.error("error closing scanner", ex);
                    }
                }
            }
        }, "BarCodeScanner-" + comPortName);
        readerThread.setDaemon(true);
        readerThread.start();
    }

    private void fireBarCode(final String code) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                for (BarCodeScannerListener listener : listeners) {
                    listener.handleBarCode(code);
                }
            }
        });
    }
}
