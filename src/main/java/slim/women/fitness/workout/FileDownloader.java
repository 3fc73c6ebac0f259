/*
 * Downloads a URL into a file in the background using one shared OkHttp client. download checks
 * the file argument, enqueues a GET request and returns at once. The callback then streams the
 * response body into the file on an OkHttp thread, and the caller gets no signal when it finishes
 * or fails.
 */
package slim.women.fitness.workout;

import common.util.log.Logger;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class FileDownloader {

    public void download(String url, final File file) {
        // A null file is rejected on the caller's thread, before any request is made.
        if (file == null) {
            throw new IllegalArgumentException("file should not be null");
        }

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.get();
        Request request = builder.build();

        okHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // failures are ignored
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the early return for
                // a failed status.
                try (ResponseBody body = response.body()) {
                    // an error page is not the file
                    if (!response.isSuccessful()) {
                        return;
                    }
                    BufferedSource source = body.source();
                    BufferedSink sink = Okio.buffer(Okio.sink(file));

                    try {
                        sink.writeAll(source);
                    } finally {
                        sink.close();
                    }
                } catch (Throwable e) {
                    Logger.log(e.toString());
                    // a partly written file would be taken for the whole download
                    file.delete();
                }

            }
        });
    }

    private static OkHttpClient okHttpClient() {
        return ClientHolder.client;
    }

    private static final class ClientHolder {
        /**
         * The holder class delays creating the client until the first okHttpClient call; class
         * initialization runs only once, even across threads, so every download reuses this one
         * client.
         */
        private static OkHttpClient client = new OkHttpClient();
    }

}
