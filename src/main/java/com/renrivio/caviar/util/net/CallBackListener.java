/*
 * Implements every ICallBackListener callback as an empty body, so a subclass needs to override
 * only the callbacks it handles.
 */
package com.renrivio.caviar.util.net;

public class CallBackListener<T> implements ICallBackListener<T> {
    @Override
    public void success(T retValue) {

    }

    @Override
    public void jsonError(String str) {

    }

    @Override
    public void noNet(String str) {

    }

    @Override
    public void timeOut(String str) {

    }

    @Override
    public void loginFail(Object retValue) {

    }

    @Override
    public void retValue(String retCode) {
        //no op
    }

    @Override
    public void error(String error) {

    }
}
