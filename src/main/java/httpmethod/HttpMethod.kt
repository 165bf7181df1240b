package httpmethod

typealias HttpMethod = okhttp3.internal.http.HttpMethod
