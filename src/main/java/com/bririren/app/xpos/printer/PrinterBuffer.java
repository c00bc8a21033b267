package com.bririren.app.xpos.printer;

import java.util.LinkedList;

/** Blocking FIFO buffer guarded by wait/notify.
 *
 */
final class PrinterBuffer {
    
    private LinkedList list;
    
    public PrinterBuffer() {
        list = new LinkedList();
    }
    
    /**
     * put data into buffer
     */
    public synchronized void putData(Object data) {
        // Added at the head and removed from the tail, so items leave in arrival order.
        list.addFirst(data);
        notifyAll();
    }
    
    /**
     * get data from buffer
     */
    public synchronized Object getData() {
        while (list.isEmpty() == true) {
            try {                
                // Interrupts are swallowed; only new data ends the wait.
                wait();  // wait for signal
            } catch (InterruptedException e) {}
        }
        notifyAll();
        
        return list.removeLast();
    }
}
