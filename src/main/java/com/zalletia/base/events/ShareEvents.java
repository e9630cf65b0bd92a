/*
 * Event typed to String data, with only the implicit no-argument constructor.
 */
package com.zalletia.base.events;

import com.zalletia.base.base.BaseEvent;

public class ShareEvents extends BaseEvent<String> {
}
