/*
 * Unchecked exception that carries only a message; callers catch it to show that message, as the
 * example's call button does.
 */
package io.gitee.qq1134380223.guishellcore.exception;

/**
 * 消息可直接展示给用户的异常
 */
public class ShowAbleException extends RuntimeException {
    public ShowAbleException(String message) {
        super(message);
    }
}
