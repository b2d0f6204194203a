/*
 * Supplies a URL string to its callers on demand.
 */
package app.provider;

public interface UrlProvider {

    String getUrl();

}
