package com.renrivio.caviar.util.proxy;

/**
 * 本地 HTTP 预缓冲代理；ProxyService 只持有其引用
 */
public class HttpGetProxy {
}
