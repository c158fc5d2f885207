/*
 * Carries one request outcome: a Status, the data, an error code and a message. The constructor
 * sets all four; status, data and code are public fields, while the message is read only through
 * getMessage.
 */
package com.example.makeupproject.utils.easeim.common.net;

import com.example.makeupproject.utils.easeim.common.enums.Status;

/**
 * 请求结果：状态、数据、错误码和提示信息
 */
public class Resource<T> {
    public Status status;
    public T data;
    public int errorCode;
    private String message;

    public Resource(Status status, T data, int errorCode, String message) {
        this.status = status;
        this.data = data;
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
