/*
 * Pairs an int type code with a generic payload msg. Both fields are public and mutable, and the
 * one-argument constructor leaves msg null until setMsg is called.
 */
package com.renrivio.caviar.widget.live;

public class SocketEntity<T> {
    public int type;
    public T msg;

    public SocketEntity() {
    }

    public SocketEntity(int type) {
        this.type = type;
    }

    public SocketEntity(int type, T entity) {
        this.type = type;
        this.msg = entity;
    }

    public int getType() {
        return this.type;
    }

    public T getMsg() {
        return this.msg;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMsg(T msg) {
        this.msg = msg;
    }
}
