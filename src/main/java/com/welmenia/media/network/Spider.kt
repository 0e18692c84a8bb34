/*
 * Each service made by create shares one OkHttp client and one call adapter, and the Retrofit
 * instance is cached per base URL; the adapter turns every call into a Flow or Deferred of its
 * parsed body.
 */
package com.welmenia.media.network

import com.welmenia.media.global.GlobalConfig
import com.welmenia.media.utils.UserSaved
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.await
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

/**
 * Makes the app's Retrofit services: Gson bodies, and calls that return Flow (each collection makes
 * the request again) or Deferred (the request starts at once). Each request carries the tenant and,
 * once signed in, the user's token.
 */
object Spider {

    /**
     * Built on first use; the interceptor reads the tenant and token on every request, so a tenant
     * switch or sign-in affects later requests without a rebuild.
     */
    private val client by lazy {
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder().header("tenant", GlobalConfig.instance.tenant)
                UserSaved.getToken()?.let { request.header("token", it) }
                chain.proceed(request.build())
            }
            .build()
    }

    /**
     * Keyed by base URL, so services on the same host reuse one Retrofit.
     */
    private val retrofits = ConcurrentHashMap<String, Retrofit>()

    fun <T> create(baseUrl: String, service: Class<T>): T =
        retrofits.getOrPut(baseUrl) {
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(CoroutineCallAdapterFactory)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }.create(service)

    private object CoroutineCallAdapterFactory : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            val rawType = getRawType(returnType)
            // Returning null hands other return types to Retrofit's other adapter factories.
            if (rawType != Flow::class.java && rawType != Deferred::class.java) return null
            // For Flow<ColumnList>, this is ColumnList, the type Gson parses the body into.
            val responseType = getParameterUpperBound(0, returnType as ParameterizedType)
            return object : CallAdapter<Any?, Any> {
                override fun responseType(): Type = responseType

                override fun adapt(call: Call<Any?>): Any =
                    if (rawType == Flow::class.java) {
                        // A Call runs only once, so each collection clones it to make a fresh
                        // request.
                        flow { emit(call.clone().await()) }
                    } else {
                        // Starts at once on the IO dispatcher, so the Deferred holds one result.
                        CoroutineScope(Dispatchers.IO).async { call.await() }
                    }
            }
        }
    }
}
