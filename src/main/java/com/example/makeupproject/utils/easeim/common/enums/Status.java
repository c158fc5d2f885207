/*
 * Marks a Resource as succeeded, failed or still loading.
 */
package com.example.makeupproject.utils.easeim.common.enums;

/**
 * 请求的状态
 */
public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
