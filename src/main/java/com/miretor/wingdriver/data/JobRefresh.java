package com.miretor.wingdriver.data;

/**
 * EventBus event. Posted when the job list should be loaded again.
 */
public class JobRefresh {
}
