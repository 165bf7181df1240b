package requestbody

typealias RequestBody = okhttp3.RequestBody
