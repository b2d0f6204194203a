package com.miretor.wingdriver.data;

/**
 * EventBus event. Posted when the order lists should be loaded again from the server.
 */
public class RefreshEvent {
}
