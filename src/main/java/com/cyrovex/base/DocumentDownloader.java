/*
 * Downloads a file by its path on the storage host and saves it into the public Downloads folder.
 * The constructor builds its own Retrofit service on the given OkHttp client with the RxJava2 call
 * adapter. download chains the request into ResponseBodyToFileConverter, runs both the request and
 * the disk write on the io scheduler, and reports the outcome on the ui scheduler with toasts and
 * a media-scanner broadcast.
 */
package com.cyrovex.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.cyrovex.api.filedownload.FileDownloadService;

import io.reactivex.observers.DisposableObserver;

import java.io.File;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class DocumentDownloader {

    public static final String AWS_FILE_BASE_URL = "https://storage.app.example";
    private final FileDownloadService fileDownloadService;
    private final SchedulerProvider schedulerProvider;

    @Inject
    public DocumentDownloader(OkHttpClient okHttpClient, SchedulerProvider schedulerProvider) {
        this.schedulerProvider = schedulerProvider;

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AWS_FILE_BASE_URL)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        fileDownloadService = retrofit.create(FileDownloadService.class);
    }


    /**
     * Downloads the file at the given path to the public downloads folder and
     * notifies the media scanner about it.
     *
     * @param context
     * @param filePath
     */
    public void download(final Context context, String filePath){
        Toast.makeText(context,"Descargando...",Toast.LENGTH_LONG).show();

        // The last path segment is the fallback file name, used when the response has no
        // Content-Disposition header; for "/docs/a/report.pdf" it is "report.pdf".
        String[] filePathPaths = filePath.split("/");

        // substring(1) drops the leading slash so the path resolves against the base URL, turning
        // "/docs/a/report.pdf" into "docs/a/report.pdf"; filePath must be non-empty, since ""
        // throws here before any request is made.
        fileDownloadService.downloadFile(filePath.substring(1))
                .flatMap(ResponseBodyToFileConverter.converter(filePathPaths[filePathPaths.length - 1]))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(new DisposableObserver<File>() {
                    @Override
                    public void onNext(File file) {
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(file);
                        mediaScanIntent.setData(contentUri);
                        context.sendBroadcast(mediaScanIntent);
                        Log.d("OnNext","File downloaded to " + file.getAbsolutePath());
                    }

                    // Any failure, whether the request, a rejected file name or a write error,
                    // ends up here instead of reaching onNext.
                    @Override
                    public void onError(Throwable e) {
                        Log.d("DocumentDownloader",e.toString());
                        Toast.makeText(context,"No se pudo descargar el archivo",Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {
                        // Runs after the single onNext, because the converter emits exactly one
                        // file and then completes.
                        Toast.makeText(context,"Archivo descargado",Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
