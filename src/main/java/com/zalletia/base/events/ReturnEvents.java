package com.zalletia.base.events;

import com.zalletia.base.base.BaseEvent;

/**
 * 997: back was pressed on the main screen while a video may be full screen.
 */
public class ReturnEvents extends BaseEvent<String> {
    public ReturnEvents(int what, String data) {
        super(what, data);
    }
}
