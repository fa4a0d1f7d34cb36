/*
 * Supplies WS-Security username-token passwords by copying the credentials of the Authentication
 * in Spring Security's current context into each WSPasswordCallback, and rejects any other
 * callback usage.
 */
package nl.dalmetor.apache.ws.security;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;

import org.apache.wss4j.common.ext.WSPasswordCallback;
import org.springframework.security.core.context.SecurityContextHolder;

public class ClientCallbackHandler implements CallbackHandler {

    @Override
    public void handle(Callback[] callbacks) throws
            UnsupportedCallbackException {
        for (Callback callback : callbacks) {

            WSPasswordCallback pc = (WSPasswordCallback) callback;

            switch (pc.getUsage()) {
                case WSPasswordCallback.USERNAME_TOKEN:
                    // Needs an Authentication in the current context whose credentials are a
                    // String, or this line fails.
                    String pass = (String) SecurityContextHolder.getContext().getAuthentication().getCredentials();
                    pc.setPassword(pass);
                    break;
                default:
                    // Throwing ends the loop, so any later callbacks in the array stay unhandled.
                    throw new UnsupportedCallbackException(pc);

            }
        }
    }
}
