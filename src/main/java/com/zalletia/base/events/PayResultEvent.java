/*
 * Event with an int code and String data, both handed to BaseEvent.
 */
package com.zalletia.base.events;

import com.zalletia.base.base.BaseEvent;

public class PayResultEvent extends BaseEvent<String> {
    public PayResultEvent(int what, String data) {
        super(what, data);
    }
}
