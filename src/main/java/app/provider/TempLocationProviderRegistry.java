/*
 * Static holder for a single TempLocationProvider shared across the process; each set replaces the
 * previous one, and get yields null before any set.
 */
package app.provider;

public class TempLocationProviderRegistry {

    public static TempLocationProvider tempLocationProviderInterface;

    public static TempLocationProvider getTempLocationProviderInterface() {
        return tempLocationProviderInterface;
    }

    public static void setTempLocationProviderInterface(TempLocationProvider tempLocationProviderInterface) {
        TempLocationProviderRegistry.tempLocationProviderInterface = tempLocationProviderInterface;
    }
}
