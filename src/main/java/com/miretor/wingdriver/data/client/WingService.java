/*
 * Base class for HTTP service clients that share one OkHttpClient given at construction. Its
 * static request-builder overloads join the registry-supplied base URL with a path, then add query
 * parameters and headers from optional maps; callers finish and send the request themselves. It
 * also reads a JWT's expiration claim without checking the token's signature, returning null when
 * parsing fails.
 */
package com.miretor.wingdriver.data.client;

import app.provider.UrlProviderRegistry;
import app.util.LongConstants;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.ExpiredJwtException;
import io.jsonwebtoken.MalformedJwtException;
import io.jsonwebtoken.SignatureException;
import io.jsonwebtoken.impl.DefaultJwtParser;

import java.util.Date;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class WingService implements LongConstants {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType IMAGE_FILE = MediaType.parse("image/jpeg");
    public static final MediaType AUDIO_FILE = MediaType.parse("audio/amr");
    public static final MediaType AUDIO_FILE_1 = MediaType.parse("application/octect-stream");

    public OkHttpClient httpClient;

    public WingService(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    // Drops the signature part so the claims can be read without the signing key.
    private Claims decodeTokenClaims(String authorization) {
        // Keeps segments 0 and 1 and leaves an empty third segment; a string with no dot makes
        // index 1 throw ArrayIndexOutOfBoundsException, which none of the catch blocks below
        // handle.
        String jwtToken = authorization.split("\\.")[0] + "." + authorization.split("\\.")[1] + ".";
        DefaultJwtParser parser = new DefaultJwtParser();
        Claims claims = null;
        try{
            // The body is cast straight to Claims, so the token payload must be a JSON claims
            // object rather than plain text.
            claims = (Claims) parser.parse(jwtToken).getBody();
        }
        catch (ExpiredJwtException e){
            e.printStackTrace();
        }
        catch (MalformedJwtException e){
            e.printStackTrace();
        }
        catch (SignatureException e){
            e.printStackTrace();
        }
        // Null here means parsing failed with one of the three caught exceptions.
        return claims;
    }

    /**
     * Each call returns a fresh iterator, so paging state is never shared between callers.
     */
    public <V> PageIterator<V> createPageIterator() {
        return new PageIterator<>();
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public static String getBaseUrl(){
        // The URL is looked up on every call, so a provider change affects every request built
        // after it.
        return UrlProviderRegistry.getUrlProviderInterface().getUrl();
    }

    /**
     * Returns null when the claims cannot be decoded, as well as when the token carries no
     * expiration claim.
     */
    public Date getTokenExpirationDate(String authorization){
        Claims claims = decodeTokenClaims(authorization);

        if (claims != null){
            return claims.getExpiration();
        }
        return null;
    }

    public static Request.Builder getRequestBuilder(String path) {
        return getRequestBuilder(path, null);
    }

    public static Request.Builder getRequestBuilder(String path, Map<String, Object> params) {
        return getRequestBuilder(path, params, null);
    }

    public static Request.Builder getRequestBuilder(String path, Map<String, Object> params, Map<String, String> headers) {
        // The base URL and path are joined as plain strings, so any slash between them must
        // already be in one of the two values; if the result is not a valid URL, parse returns
        // null and the next line throws NullPointerException.
        HttpUrl url = HttpUrl.parse(getBaseUrl() + path);
        HttpUrl.Builder urlBuilder = url.newBuilder();

        if (params != null) {
            Set<String> keys = params.keySet();

            for (String key : keys) {
                // Values pass through String.valueOf, so a null value is sent as the text "null";
                // keys and values are percent-encoded by OkHttp, and parameter order follows the
                // map's iteration order. For example, {page=2, size=null} gives the query
                // page=2&size=null.
                urlBuilder.addQueryParameter(key, String.valueOf(params.get(key)));
            }
        }

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(urlBuilder.build());

        if (headers != null) {
            Set<Map.Entry<String, String>> entrySet = headers.entrySet();

            for (Map.Entry<String, String> headerEntry : entrySet) {
                // header() replaces any earlier value with the same name; map keys are unique, so
                // each header name gets exactly one value here.
                requestBuilder.header(headerEntry.getKey(), headerEntry.getValue());
            }
        }

        return requestBuilder;
    }
}
