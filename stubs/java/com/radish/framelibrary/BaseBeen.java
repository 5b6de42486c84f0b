// Stand-in for the radish frame library's class BaseBeen, written from the app's calls.
package com.radish.framelibrary;

public class BaseBeen {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
