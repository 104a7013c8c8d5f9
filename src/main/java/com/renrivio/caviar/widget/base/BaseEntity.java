/*
 * Base for server responses, holding a numeric result code and a message; isOk treats a code of
 * exactly 0 as success and any other value as failure.
 */
package com.renrivio.caviar.widget.base;

public class BaseEntity {
    public int ret;

    public String info;

    public boolean isOk(){
        if(ret == 0){
            return true;
        }else{
            return false;
        }
    }

    public String getRet(){
        return String.valueOf(ret);
    }

    public String getInfo(){
        return info;
    }
}
