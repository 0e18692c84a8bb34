package com.welmenia.media.style.base

import com.welmenia.media.exception.ApiException
import com.welmenia.media.exception.NetworkException
import com.welmenia.media.model.BaseModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

const val ERROR_SESSION_TIME_OUT = 40001
const val ERROR_SESSION_LOST_TOKEN = 40003
const val ERROR_SESSION_TOKEN_ERROR = 40005
const val ERROR_SESSION_BLACKLIST = 40007

var times = 0

fun <T> Observable<BaseModel<T>>.generateBaseData(): Observable<BaseModel<T>> {
    return this.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .flatMap { generateBaseDataMapper(it) }
        .observeOn(AndroidSchedulers.mainThread())
}

fun <T> Observable<BaseModel<T>>.generateData(): Observable<T> {
    return this.generateBaseData()
        .flatMap { baseData ->
            baseData.data?.let {
                Observable.just(it)
            } ?: kotlin.run {
                Observable.error(NullPointerException())
            }
        }.observeOn(AndroidSchedulers.mainThread())
}

fun <T> Observable<BaseModel<T>>.generateDataOrNull(): Observable<T?> {
    // Null data is emitted as null here instead of failing the stream.
    return this.generateBaseData()
        .map { baseData ->
            baseData.data
        }.observeOn(AndroidSchedulers.mainThread())
}

fun <T> Flow<BaseModel<T>>.generateBaseDataFlow(retryLogin: Boolean = true): Flow<BaseModel<T>> {
    // flowOn moves only the upstream to IO; catch is placed after it so upstream IO failures reach
    // it.
    return this.flowOn(Dispatchers.IO)
        .catch {
            // Connectivity failures are reported as NetworkException
            when (it) {
                is UnknownHostException -> {
                    throw NetworkException
                }
                is IOException -> {
                    throw NetworkException
                }
                else -> throw it
            }
        }.baseDataFlowCollector(retryLogin)
}

fun <T> Flow<BaseModel<T>>.generateDataFlow(retryLogin: Boolean = true): Flow<T> {
    return this.generateBaseDataFlow(retryLogin)
        .map { baseData ->
            if (!baseData.isSuccess) {
                throw ApiException(baseData.msg)
            }
            // A successful response with null data also fails, with an ApiException carrying no
            // message, whereas generateData signals the same case with NullPointerException.
            baseData.data ?: throw ApiException()
        }
}

fun <T> Flow<BaseModel<T>>.generateDataOrNullFlow(retryLogin: Boolean = true): Flow<T?> {
    return this.generateBaseDataFlow(retryLogin)
        .map { baseData ->
            baseData.data
        }
}
