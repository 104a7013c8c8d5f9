/*
 * Bridges ICallBackListener callbacks to an RxJava Subscriber, so a request's outcome reaches the
 * observable chain. success forwards the value with onNext and then onCompleted. jsonError, noNet,
 * timeOut, loginFail and error each end the stream with onError carrying a fixed message, while
 * retValue does nothing. Every forwarding step skips a null subscriber and catches any exception
 * the subscriber throws, logging it instead of letting it propagate.
 */
package com.renrivio.caviar.util.net;

import android.util.Log;

import com.renrivio.caviar.util.Constant;
import com.renrivio.caviar.widget.base.BaseEntity;

import rx.Subscriber;

public class BaseICallBackListener<T extends BaseEntity> implements ICallBackListener<T>, Constant {
    /**
     * Not final and package-visible, so code in this package can read or replace it after
     * construction.
     */
    Subscriber subscriber;

    public BaseICallBackListener(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void success(T retValue) {
        if(subscriber != null) {
            try {
                // onNext and onCompleted sit in separate try blocks, so an exception thrown in
                // onNext still lets onCompleted run.
                subscriber.onNext(retValue);
            } catch (Exception error) {
                Log.e("request", "onNext Is Not implements");
            }
            try {
                subscriber.onCompleted();
            } catch (Exception error) {
                Log.e("request", "onCompleted Is Not implements");
            }
        }
    }

    @Override
    public void jsonError(String str) {
        if(subscriber != null) {
            try {
                // The str argument is dropped; only the fixed message reaches the subscriber.
                subscriber.onError(new Throwable("无法获取数据，请检测您的网络"));
            } catch (Exception error) {
                Log.e("request", "onError Is Not implements");
            }
        }
    }

    @Override
    public void noNet(String str) {
        if(subscriber != null) {
            try {
                subscriber.onError(new Throwable("无法获取数据，请检测您的网络"));
            } catch (Exception error) {
                Log.e("request", "onError Is Not implements");
            }
        }

    }

    @Override
    public void timeOut(String str) {
        if(subscriber != null) {
            try {
                subscriber.onError(new Throwable("无法获取到数据, 请检测您的网络"));
            } catch (Exception error) {
                Log.e("request", "onError Is Not implements");
            }
        }
    }

    @Override
    public void loginFail(Object retValue) {
        // The subscriber receives onError with a generic message.
        Log.d("netdebug","loginFail: ");
        if(subscriber != null) {
            try {
                subscriber.onError(new Throwable("未知错误"));
            } catch (Exception error) {
                Log.e("request", "onError Is Not implements");
            }
        }
    }

    @Override
    public void retValue(String retCode) {
        //no op
    }

    @Override
    public void error(String error) {
        // The incoming error text appears only in this log and is not placed in the Throwable.
        Log.d("netdebug","error: "+error);
        if(subscriber != null) {
            try {
                subscriber.onError(new Throwable("未知错误"));
            } catch (Exception error1) {
                Log.e("request", "onError Is Not implements");
            }
        }
    }
}
