// Stand-in for WeBank WeJson's parse failure.
package com.webank.mbank.wejson;

import java.io.IOException;

public class WeJsonException extends IOException {
    public WeJsonException(String message, Throwable cause) {
        super(message, cause);
    }
}
