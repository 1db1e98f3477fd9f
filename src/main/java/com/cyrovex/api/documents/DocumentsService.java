/*
 * Declares Retrofit calls that fetch spreadsheet reports, one per report kind, each a GET on a
 * path under reports/ relative to the base URL of the Retrofit instance that creates this service.
 */
package com.cyrovex.api.documents;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;

public interface DocumentsService {

    /**
     * Streaming leaves the body unbuffered so it can be copied straight to disk; the Response
     * wrapper keeps status and headers, and the token goes out verbatim as the Authorization
     * header.
     */
    @Streaming
    @GET("reports/students/excel")
    Observable<Response<ResponseBody>> getStudentsExcel(@Header("Authorization") String accessToken);

    @Streaming
    @GET("reports/payments/excel")
    Observable<Response<ResponseBody>> getPaymentsExcel(@Header("Authorization") String accessToken);

    @Streaming
    @GET("reports/charges/excel")
    Observable<Response<ResponseBody>> getChargesExcel(@Header("Authorization") String accessToken);

    @Streaming
    @GET("reports/assistances/excel")
    Observable<Response<ResponseBody>> getAssistancesExcel(@Header("Authorization") String accessToken);

    @Streaming
    @GET("reports/deleted_students/excel")
    Observable<Response<ResponseBody>> getDeletedStudentsExcel(@Header("Authorization") String accessToken);

    @Streaming
    @GET("reports/expenses/excel")
    Observable<Response<ResponseBody>> getExpensesExcel(@Header("Authorization") String accessToken);

    @Streaming
    @GET("reports/balances/excel")
    Observable<Response<ResponseBody>> getBalancesExcel(@Header("Authorization") String accessToken);

}
