/*
 * Declares one streaming Retrofit GET whose whole relative path comes from the caller, returning
 * status, headers and body.
 */
package com.cyrovex.api.filedownload;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public interface FileDownloadService {

    @Streaming
    @GET("{file}")
    Observable<Response<ResponseBody>> downloadFile(@Path("file") String file);

}
