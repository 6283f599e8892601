package kr.co.elvotra.cyphersguide.util;

/**
 * The loopj asynchronous HTTP client under the name that the app's pages use.
 */
public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {
}
