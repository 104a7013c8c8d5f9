/*
 * Lazily creates one shared manager and, on the first getDbDynamic call, one DBDynamicImpl that
 * later calls reuse. Unlike DBManager.getSqlite, neither lazy check is synchronized.
 */
package com.renrivio.caviar.model.db.dynamic;

import com.renrivio.caviar.model.db.dynamic.abstr.DBDynamicAbstr;
import com.renrivio.caviar.model.db.dynamic.impl.DBDynamicImpl;

public class DBDynamicManger {

    public static DBDynamicManger getInstance(){
        if(mDBDynamicManger == null){
            mDBDynamicManger = new DBDynamicManger();
        }
        return mDBDynamicManger;
    }

    private static DBDynamicManger mDBDynamicManger = null;
    private DBDynamicAbstr mDBDynamicAbstr;

    public DBDynamicAbstr getDbDynamic(){
        if(mDBDynamicAbstr == null){
            mDBDynamicAbstr = new DBDynamicImpl();
        }
        return mDBDynamicAbstr;
    }
}
