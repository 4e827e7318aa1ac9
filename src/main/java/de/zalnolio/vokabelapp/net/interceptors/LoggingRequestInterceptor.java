/*
 * Executes each request, then writes the request body, the UTF-8 decoded response body and the
 * Content-Length header to Android's info log. The response stream is read to its end before the
 * response is returned up the chain.
 */
package de.zalnolio.vokabelapp.net.interceptors;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

public final class LoggingRequestInterceptor implements ClientHttpRequestInterceptor {
    @Override
    public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution) throws IOException {
        ClientHttpResponse response = execution.execute(request, body);
        log(request, body, response);
        return response;
    }

    private String readFully(InputStream input, String charsetName) throws IOException {
        return new String(readFully(input), charsetName);
    }

    /**
     * Copies in chunks of up to 1024 bytes until read returns -1; a 2500-byte body takes reads of
     * 1024, 1024 and 452 bytes. The stream is not closed here.
     */
    private byte[] readFully(InputStream input) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        byte[] buffer = new byte[1024];
        int length;

        while ((length = input.read(buffer)) != -1) {
            byteArrayOutputStream.write(buffer, 0, length);
        }

        return byteArrayOutputStream.toByteArray();
    }

    private void log(HttpRequest request, byte[] body, ClientHttpResponse response) throws IOException {
        // The request body is decoded with the platform default charset, unlike the response,
        // which is decoded as UTF-8.
        String requestBody = new String(body);
        String responseBody = readFully(response.getBody(), "UTF-8");

        Log.i("Transfered bytes", String.valueOf(response.getHeaders().getContentLength()));

        Log.i("REQ HTTP", requestBody);
        Log.i("RESP HTTP", responseBody);
    }
}
