/*
 * Keeps one UrlProvider in a static field, replaced on each set; reading before any set returns
 * null.
 */
package app.provider;

public class UrlProviderRegistry {

    public static UrlProvider urlProviderInterface;

    public static UrlProvider getUrlProviderInterface() {
        return urlProviderInterface;
    }

    public static void setUrlProviderInterface(UrlProvider urlProviderInterface) {
        UrlProviderRegistry.urlProviderInterface = urlProviderInterface;
    }
}
