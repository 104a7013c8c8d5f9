// Stand-in for the QQ Open SDK (com.tencent.tauth): result listener of sign-in and share.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
