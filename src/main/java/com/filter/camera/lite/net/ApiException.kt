package com.filter.camera.lite.net

import java.io.IOException

/** A content-server request that failed: no network, an HTTP error or an answer that can't be read. */
class ApiException(message: String, val code: Int = -1) : IOException(message)
