/*
 * Supplies a device identifier string to callers on demand.
 */
package app.provider;

public interface DeviceIdProvider {
    String getDeviceId();
}
