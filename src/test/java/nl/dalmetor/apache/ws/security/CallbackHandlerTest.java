/*
 * Checks that both password callback handlers answer a WSS4J username-token callback with the
 * credentials of the authentication in the Spring security context, and refuse a signature
 * callback.
 */
package nl.dalmetor.apache.ws.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;

import org.apache.wss4j.common.ext.WSPasswordCallback;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;

class CallbackHandlerTest {

    /**
     * Clears the context after every test so the token set in one parameterized run doesn't carry
     * over to the next run on the same thread.
     */
    @AfterEach
    void clearContext() {
        SecurityContextHolder.clearContext();
    }

    @ParameterizedTest
    @ValueSource(classes = {ClientCallbackHandler.class, ProcessClientCallbackHandler.class})
    void answersUsernameTokenOnly(Class<? extends CallbackHandler> type) throws Exception {
        // Each listed class needs a no-argument constructor, and reflection lets one test body
        // cover both handlers.
        CallbackHandler handler = type.getDeclaredConstructor().newInstance();
        SecurityContextHolder.getContext().setAuthentication(
                new UsernamePasswordAuthenticationToken("alice", "s3cret"));

        WSPasswordCallback pc = new WSPasswordCallback("alice", WSPasswordCallback.USERNAME_TOKEN);
        handler.handle(new Callback[] {pc});
        assertEquals("s3cret", pc.getPassword());

        Callback[] signature = {new WSPasswordCallback("alice", WSPasswordCallback.SIGNATURE)};
        // The same username with SIGNATURE usage must be rejected rather than answered.
        assertThrows(UnsupportedCallbackException.class, () -> handler.handle(signature));
    }
}
