/*
 * Generic response wrapper; T is the payload type chosen by the caller, and all three fields are
 * read-only here.
 */
package com.example.makeupproject.bean;

/**
 * 接口返回的数据：{code, message, result}
 */
public class RemoteReturnData<T> {
    private int code;
    private String message;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
