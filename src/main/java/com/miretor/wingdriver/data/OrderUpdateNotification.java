package com.miretor.wingdriver.data;

/**
 * EventBus event. Posted when orders in the local database changed, so lists read it again.
 */
public class OrderUpdateNotification {
}
