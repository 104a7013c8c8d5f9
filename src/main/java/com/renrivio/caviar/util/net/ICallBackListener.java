package com.renrivio.caviar.util.net;

/**
 * 接口回调，返回时间回调
 */
public interface ICallBackListener<T> {
    /**
     * 没有网络的返回信息
     *
     * @param msg
     */
    void noNet(String msg);

    /**
     * 服务器未知异常
     *
     * @param msg
     */
    void error(String msg);

    /**
     * 正确返回数据
     *
     * @param result
     */
    void success(T result);

    /**
     * 返回Json异常
     *
     * @param msg
     */
    void jsonError(String msg);

    /**
     * 返回异常的参数
     *
     * @param ret
     */
    void retValue(String ret);

    /**
     * 返回超时的时候
     *
     * @param msg
     */
    void timeOut(String msg);

    /**
     * 失效的时候
     *
     * @param ret
     */
    void loginFail(Object ret);

}
