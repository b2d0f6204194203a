/*
 * Holds one process-wide DeviceIdProvider in a static field; the getter returns null until the
 * setter has been called.
 */
package app.provider;

public class DeviceIdProviderRegistry {

    public static DeviceIdProvider deviceIdProviderInterface;

    public static DeviceIdProvider getDeviceIdProviderInterface() {
        return deviceIdProviderInterface;
    }

    public static void setDeviceIdProviderInterface(DeviceIdProvider deviceIdProviderInterface) {
        DeviceIdProviderRegistry.deviceIdProviderInterface = deviceIdProviderInterface;
    }
}
