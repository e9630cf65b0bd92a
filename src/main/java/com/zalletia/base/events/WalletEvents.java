package com.zalletia.base.events;

import com.zalletia.base.base.BaseEvent;

/**
 * Posted when the tab is tapped twice: the tab reloads its data.
 */
public class WalletEvents extends BaseEvent<Object> {
}
