/*
 * Builds Retrofit service proxies for four path segments under one base URL, each with Gson
 * conversion and a new OkHttp client from newClientBuilder. Every factory call builds its own
 * Retrofit and client, so the singleton keeps no state between calls.
 */
package app.net;

import java.util.concurrent.TimeUnit;

import app.log.Logger;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    public static volatile RetrofitClient instance;

    /**
     * The backend's base URL: the system property "sdk.base.url" when set (the start command and
     * the tests point it at the backend stand-in), else the production address.
     */
    public static String baseUrl() {
        return System.getProperty("sdk.base.url", "https://sdk.example/");
    }

    public static RetrofitClient getInstance() {
        // Double-checked locking on the volatile field yields one instance across threads.
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }

        return instance;
    }

    public <T> T createApi(Class<T> service) {
        // baseUrl is read at each call, so a property set later affects only services built
        // afterwards. The property value needs its own trailing slash, as the default has, so that
        // for base X/ this service resolves to X/api-b/.
        Retrofit retrofit = (new Retrofit.Builder())
                .baseUrl(baseUrl() + "api-b/")
                .client(this.newClientBuilder().build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(service);
    }

    public <T> T createDataApi(Class<T> service) {
        Retrofit retrofit = (new Retrofit.Builder())
                .baseUrl(baseUrl() + "api-d/")
                .client(this.newClientBuilder().build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(service);
    }

    public <T> T createEventApi(Class<T> service) {
        // Same construction with the api-e segment; only the path differs among the four
        // factories.
        Retrofit retrofit = (new Retrofit.Builder())
                .baseUrl(baseUrl() + "api-e/")
                .client(this.newClientBuilder().build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(service);
    }

    public OkHttpClient.Builder newClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Retries on connection failure are off, so a failed connect reaches the callback's
        // onFailure at once.
        builder = builder.connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Request and response bodies are logged only when Logger.debugEnabled is set.
        if (Logger.debugEnabled) {
            builder.addNetworkInterceptor(interceptor);
        }

        return builder;
    }

    public <T> T createPayApi(Class<T> service) {
        Retrofit retrofit = (new Retrofit.Builder())
                .baseUrl(baseUrl() + "api-c/")
                .client(this.newClientBuilder().build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(service);
    }
}
