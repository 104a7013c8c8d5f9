/*
 * Lazily creates one shared manager. createFllowerManger builds a FllowerImpl only on its first
 * call and returns that same object on every later call; neither check is synchronized.
 */
package com.renrivio.caviar.model.db.fllower;

import com.renrivio.caviar.model.db.fllower.abstr.FllowerAbstr;
import com.renrivio.caviar.model.db.fllower.impl.FllowerImpl;

public class FllowerDbManger {
    private static FllowerDbManger mFllowerDbManger = null;

    private FllowerAbstr mFllowerAbstr = null;

    public static FllowerDbManger getInstance(){
        if(mFllowerDbManger == null){
            mFllowerDbManger = new FllowerDbManger();
        }
        return mFllowerDbManger;
    }

    public FllowerAbstr createFllowerManger(){
        if(mFllowerAbstr == null){
            mFllowerAbstr = new FllowerImpl();
        }
        return mFllowerAbstr;
    }
}
