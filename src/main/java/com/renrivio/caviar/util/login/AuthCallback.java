/*
 * Receives the outcome of a third-party login: an AuthEntity on success, a cancel notice, or a
 * failure message.
 */
package com.renrivio.caviar.util.login;

import com.renrivio.caviar.model.entity.auth.AuthEntity;

public interface AuthCallback {
    void onAuthSuccess(AuthEntity authEntity);

    void onAuthCancel();

    void onAuthFailed(String msg);
}
