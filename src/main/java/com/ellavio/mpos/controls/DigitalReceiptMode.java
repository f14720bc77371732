package com.ellavio.mpos.controls;

/**
 * When a digital receipt is offered; stored by name under "selected_digital_receipt_mode".
 */
public enum DigitalReceiptMode {
    ALWAYS, NEVER, ASK
}
