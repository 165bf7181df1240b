package headers

typealias HeadersBuilder = okhttp3.Headers.Builder
