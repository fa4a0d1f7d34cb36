/*
 * Demo run from the command line: the first two arguments become the username and password in the
 * security context, and each handler's answer to a username-token callback is printed.
 */
package nl.dalmetor.apache.ws.security;

import java.util.List;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;

import org.apache.wss4j.common.ext.WSPasswordCallback;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;

/** Logs a user in, then asks each handler for the password as WSS4J does. */
public class UsernameTokenExample {

    public static void main(String[] args) throws Exception {
        // Fewer than two arguments throws ArrayIndexOutOfBoundsException, and the token gets an
        // empty authority list.
        SecurityContextHolder.getContext().setAuthentication(
                UsernamePasswordAuthenticationToken.authenticated(args[0], args[1], List.of()));
        for (CallbackHandler handler : new CallbackHandler[] {
                new ClientCallbackHandler(), new ProcessClientCallbackHandler()}) {
            // A new callback for each handler keeps one handler's answer out of the other's
            // output.
            WSPasswordCallback pc = new WSPasswordCallback(args[0], WSPasswordCallback.USERNAME_TOKEN);
            handler.handle(new Callback[] {pc});
            System.out.println(handler.getClass().getSimpleName() + ": " + pc.getPassword());
        }
    }
}
