/*
 * Runs each request through the rest of the interceptor chain, then posts a TransferedBytesEvent
 * carrying the response's Content-Length value to the default EventBus. The event is posted from
 * the thread that executed the request, before the response is handed back to the caller.
 */
package de.zalnolio.vokabelapp.net.interceptors;

import de.zalnolio.vokabelapp.ui.events.TransferedBytesEvent;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

public final class DownloadStateInterceptor implements ClientHttpRequestInterceptor {
    @Override
    public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution) throws IOException {
        ClientHttpResponse response = execution.execute(request, body);
        // Only the header is read, so the body stream stays untouched; Spring's getContentLength
        // returns -1 when the header is absent, and that -1 is posted as is.
        updateTransferedBytes(response.getHeaders().getContentLength());
        return response;
    }


    private void updateTransferedBytes(long contentLength) {
        TransferedBytesEvent event = new TransferedBytesEvent(contentLength);
        EventBus.getDefault().post(event);
    }
}
