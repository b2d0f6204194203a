/*
 * Delegates wholly to DeviceUtils.getConstantId and returns its Long unchanged.
 */
package app.util;

/**
 * The marketplace this build belongs to, used when none has been stored.
 */
public class MarketplaceDefaults {

    public static Long getDefaultMarketplaceId() {
        return DeviceUtils.getConstantId();
    }
}
