package com.bririren.framework;

/**
 * Transfer actions are the value context named CONTEXT_NAME_TRANSFER_ACTION of the blocks they pick
 * from; its value destinationBean is the record being transferred into.
 */
public final class TransferAction {

    public static final String CONTEXT_NAME_TRANSFER_ACTION = TransferAction.class.getName();
    public static final String VALUE_ID_DESTINATION_BEAN = "destinationBean";

    private TransferAction() {
    }
}
