package com.zalletia.base.events;

import com.zalletia.base.base.BaseEvent;

/**
 * 998 with "hide" / "show": the main screen hides or shows its bottom bar (full-screen video).
 */
public class MainEvents extends BaseEvent<String> {
    public MainEvents(int what, String data) {
        super(what, data);
    }
}
