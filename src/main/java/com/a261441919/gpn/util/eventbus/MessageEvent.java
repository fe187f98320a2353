package com.a261441919.gpn.util.eventbus;

/**
 * EventBus event: code 4 is a WeChat pay result, value 0 paid, 1 cancelled, 2 failed.
 */
public class MessageEvent {
    /**
     * Both fields are fixed at construction, so one event can reach many subscribers unchanged.
     */
    private final int code;
    private final int value;

    public MessageEvent(int code, int value) {
        this.code = code;
        this.value = value;
    }

    public int getCode() {
        return code;
    }

    public int getValue() {
        return value;
    }
}
