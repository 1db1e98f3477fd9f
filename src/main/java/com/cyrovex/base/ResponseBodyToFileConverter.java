/*
 * Turns a Retrofit response into a file in the public Downloads folder, for use inside flatMap.
 * converter captures a fallback name and returns a function. Each response passed to that function
 * becomes a cold Observable that, once subscribed, picks the file name, checks that it stays
 * inside Downloads, streams the body to disk, and emits that one file before completing, or else
 * signals an error.
 */
package com.cyrovex.base;

import android.os.Environment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import retrofit2.Response;

public final class ResponseBodyToFileConverter {

    /**
     * The returned function writes nothing itself; writing starts only when the resulting
     * Observable is subscribed.
     */
    public static Function<Response<ResponseBody>, Observable<File>> converter(final String name) {
        return new Function<Response<ResponseBody>, Observable<File>>() {
            @Override
            public Observable<File> apply(Response<ResponseBody> responseBodyResponse) throws Exception {
                return saveToDiskRx(responseBodyResponse, name);
            }
        };
    }

    /**
     * Writes the response body to the public downloads folder, named after the
     * Content-Disposition header or, without it, after the given path.
     *
     * @param response an Response<ResponseBody> type instance
     * @return Observable<File>
     */
    private static Observable<File> saveToDiskRx(final Response<ResponseBody> response, final String documentPath) {
        return Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                File destinationFile;
                BufferedSink bufferedSink;

                String contentDisposition = response.headers().get("Content-Disposition");

                String fileName;
                if (contentDisposition != null){
                    // For a header of attachment; filename="report.xlsx" the three replacements
                    // give report.xls.
                    fileName = contentDisposition
                            .replace("attachment; filename=", "")
                            .replace("xlsx","xls")
                            .replace("\"","");
                } else {
                    fileName = documentPath;
                }

                File downloadsDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                // getName() keeps only the last path segment, and the canonical-parent check then
                // rejects names such as ".." whose resolved location is not directly inside
                // Downloads.
                destinationFile = new File(downloadsDirectory, new File(fileName).getName());
                if (!downloadsDirectory.getCanonicalFile().equals(destinationFile.getCanonicalFile().getParentFile())) {
                    throw new IOException("Invalid file name: " + fileName);
                }
                // An error status has no body: nothing is written then.
                if (response.body() == null) {
                    throw new IOException("HTTP " + response.code());
                }
                // Opening the sink creates or truncates the destination, so an existing file with
                // the same name is overwritten.
                bufferedSink = Okio.buffer(Okio.sink(destinationFile));
                try {
                    bufferedSink.writeAll(response.body().source());
                    bufferedSink.flush();
                } catch (IOException e) {
                    // A partial file is not left in Downloads.
                    destinationFile.delete();
                    throw e;
                } finally {
                    // Closing in finally releases the file handle on both success and failure.
                    bufferedSink.close();
                }
                // Emission comes only after a full write and close, so subscribers never receive a
                // partly written file.
                emitter.onNext(destinationFile);
                emitter.onComplete();
            }
        });
    }

}
