package app.confirmation;

/** confirm.ConfirmCallback, told the answer under the name onResult. */
public interface ConfirmCallback extends confirm.ConfirmCallback {
    /**
     * Implementers supply onAnswer; onResult passes the same answer to it.
     */
    default void onResult(String answer) {
        onAnswer(answer);
    }
}
