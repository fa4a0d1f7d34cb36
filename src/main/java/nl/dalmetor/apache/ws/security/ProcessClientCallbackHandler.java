/*
 * For each WSPasswordCallback with username-token usage, sets the password to the credentials of
 * the Authentication in Spring Security's current context; any other usage is refused with an
 * exception.
 */
package nl.dalmetor.apache.ws.security;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;

import org.apache.wss4j.common.ext.WSPasswordCallback;
import org.springframework.security.core.context.SecurityContextHolder;

public class ProcessClientCallbackHandler implements CallbackHandler {

    @Override
    public void handle(Callback[] callbacks) throws
            UnsupportedCallbackException {
        for (Callback callback : callbacks) {

            // Each element must be a WSPasswordCallback, or this cast fails before its usage is
            // checked.
            WSPasswordCallback pc = (WSPasswordCallback) callback;

            switch (pc.getUsage()) {
                case WSPasswordCallback.USERNAME_TOKEN:
                    String pass = (String) SecurityContextHolder.getContext().getAuthentication().getCredentials();
                    pc.setPassword(pass);
                    break;
                default:
                    // Callbacks after a refused one are never reached.
                    throw new UnsupportedCallbackException(pc);

            }
        }
    }
}
