package app.model

/**
 * 请求体封装类。
 *
 * @param body 请求体内容字符串
 */
class RequestBodyHolder(var body: String)
